/*
 * Each test starts StandInServer through StandIn.run with a chosen set of other plugins, feeds it
 * console and player action lines, and checks the printed log for lines that must appear and lines
 * that must not. Every run starts from an empty plugins folder, so a test depends only on its own
 * lines.
 */
package de.Teldavel.PlayerStacker;

import static de.Teldavel.PlayerStacker.StandIn.*;

import org.junit.Test;

/** The branches and error paths that the jobs rest on, grouped. */
public class BranchesTest {
	@Test
	public void withoutTtaThePluginShutsDownAndReactsToNothing() throws Exception {
		// Only NoCheatPlus is loaded, so TTA is absent; once the plugin has shut down, the command
		// is unknown and no "[*]" line follows, the prefix the output uses for entity and item
		// events.
		String out = run("NoCheatPlus", "join Alice op", "Alice /PlayerStacker on", "Alice click pig");
		has(out, "You need to download TTA!", "will now shut down!\n[console] [PlayerStacker] Version: 1.0 by [Teldavel] disabled!\n[Alice] Unknown command.");
		hasNot(out, "enabled!", "Metrics", "[*]", "[Alice] [PlayerStacker]");
	}

	@Test
	public void withoutNoCheatPlusNobodyIsExempted() throws Exception {
		// Stacking and launching still work without NoCheatPlus; the plugin only skips the
		// exemption lines.
		String out = run("TTA", "join Alice", "join Bob", "Alice /ps on", "Bob /ps on", "Alice click Bob", "Alice leftclick", "Alice click pig");
		has(out, "NCP-Connection failed!", "Bob rides on Alice", "Bob gets velocity", "Alice rides on pig");
		hasNot(out, "NoCheatPlus:");
	}

	@Test
	public void missingPermissionsAreRefused() throws Exception {
		// The first join as operator hands out the join item; the second join is without op, so
		// using it is refused. The three refusals must come in this order.
		String out = run("TTA", "join Alice op", "join Alice", "join Bob", "Alice use 0", "Bob /PlayerStacker reload", "Bob /PlayerStacker on Alice");
		has(out, "[Alice] [PlayerStacker] You do not have permission!\n[Bob] [PlayerStacker] You do not have permission!\n"
				+ "[Bob] [PlayerStacker] You do not have permission!");
		hasNot(out, "reloaded", "StackMode for", "Bob gets");
	}

	@Test
	public void refusedStacks() throws Exception {
		// The lines cover, in turn: clicking while one's own mode is off, a target whose mode is
		// off, a villager with NPCStackMode at its default of false, a click from the nether
		// world, and a target who is not online. None of them may print a ride.
		String out = run("TTA", "join Alice", "join Bob", "join Carl nether", "Alice click Bob", "Alice /ps on", "Alice click Bob",
				"Alice click villager", "Carl /ps on", "Carl click pig", "grant Alice PlayerStacker.Other", "Alice /ps on Dave");
		has(out, "[Alice] title: StackMode / is not enabled\n[Alice] [PlayerStacker] You have not enabled your StackMode!",
				"[Alice] [PlayerStacker] That player has not enabled the StackMode!", "[Alice] [PlayerStacker] That player is not online!");
		hasNot(out, "rides on", "Dave");
	}

	@Test
	public void villagerOnlyWithNpcStackMode() throws Exception {
		String out = run("TTA", "join Alice op", "Alice /ps on", edit("NPCStackMode: false", "NPCStackMode: true"), "Alice /ps reload", "Alice click villager");
		has(out, "[*] Alice rides on villager");
	}

	@Test
	public void psWithoutCommandAliasShowsUsage() throws Exception {
		// With the alias off the executor declines /PS, so PluginCommand prints the usage line
		// with the label filled in.
		String out = run("TTA", "join Alice op", edit("CommandAlias: true", "CommandAlias: false"), "Alice /PlayerStacker reload", "Alice /PS on");
		has(out, "[Alice] /PS [toggle|on|off|check|reload] [player]");
		hasNot(out, "You enabled");
	}

	@Test
	public void otherItemsAreLeftAlone() throws Exception {
		// The edit and reload change the configured item name after the join item was handed out.
		// The item in slot 0 then no longer matches, so using it does nothing, the click is not
		// cancelled and the drop goes through.
		String out = run("TTA", "join Alice op", edit("Name: '&aStackMode", "Name: '&bStackMode"), "Alice /ps reload", "Alice use 0",
				"Alice use 1", "Alice invclick 0", "Alice drop 0");
		has(out, "[*] Alice loses 341 \"StackMode (Right click)\" from slot 0");
		hasNot(out, "cancelled", "You enabled");
	}
}
