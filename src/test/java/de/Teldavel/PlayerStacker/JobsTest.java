/*
 * One test for each job: start and stop, the update check, the statistics report, help, own and
 * other players' stack modes, reload, stacking, riding, launching and the join item. Each run
 * drives the plugin from outside, through console and player lines, edits of config.yml and tick
 * counts. Where a job changes state, the saved config.yml or the plugin's riding list is checked
 * after the run. Tests that change a shared static (updateAnswer, http.proxyPort) reset it in a
 * finally block so later tests see the defaults.
 */
package de.Teldavel.PlayerStacker;

import static de.Teldavel.PlayerStacker.StandIn.*;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** One test a job of ../shared/jobs.md, through the stand-in server as it loads the plugin. */
public class JobsTest {
	/**
	 * This is how the output prints the join item: type id 341, which Material maps to SLIME_BALL,
	 * then its display name in quotes.
	 */
	static final String ITEM = "341 \"StackMode (Right click)\"";

	@Test
	public void startWritesDefaultsKeepingSetValuesAndStop() throws Exception {
		// With no file yet, "".replace("", to) yields just `to`, so the server starts with a
		// config.yml that already sets CommandAlias to false.
		String out = run("TTA NoCheatPlus", edit("", "PlayerStacker:\n  CommandAlias: false\n"), "stop");
		has(out, "NCP-Connection successful!\n[console] [PlayerStacker] Started Metrics successful!\n"
				+ "[console] [PlayerStacker] Version: 1.0 by [Teldavel] enabled!", "Version: 1.0 by [Teldavel] disabled!");
		// The saved file must keep the preset false while every other default is filled in.
		has(saved(), "CommandAlias: false", "LaunchMode: true", "Slot(0-8): 0", "StackJoin: '&eYour StackMode is [SMS]&e!'");
	}

	@Test
	public void updateCheckTellsConsoleAndJoiningOperators() throws Exception {
		// The local listener answers the update request with this text, so "1.1" counts as newer
		// than plugin version 1.0.
		updateAnswer = "1.1";
		try {
			String out = run("TTA", "join Alice op", "join Bob");
			// Only operators get the notice on join, so Alice, joining as op, receives it and Bob
			// does not.
			has(out, "[console] [PlayerStacker] -=> Update is available! <=-", "[Alice] [PlayerStacker] -=> Update is available! <=-", "[Alice] Download: ");
			hasNot(out, "[Bob] Download: ");
			// Each entry is the request URI followed by the body; through the proxy the URI is the
			// full address.
			has(requests.toString(), "http://www.spigotmc.org/api/general.php key=YOUR_API_KEY&resource=10733");
			// A pre-release tag or an empty answer must not count as an update, and the start must
			// still finish.
			for (String answer : new String[] {"1.1-beta", ""}) {
				updateAnswer = answer;
				out = run("TTA");
				has(out, "Started Metrics successful!", "enabled!");
				hasNot(out, "Update is available!");
			}
		} finally {
			updateAnswer = "1.0";
		}
	}

	@Test
	public void metricsReportsOrFailsWithoutStoppingTheStart() throws Exception {
		// The list is cleared so the check below can only match this run's report.
		requests.clear();
		has(run("TTA"), "Started Metrics successful!");
		has(requests.toString(), "plugin=PlayerStacker&version=1.0");
		// This points the proxy at port 1, so the report's connection fails; Metrics.start throws,
		// and the plugin logs the failure and still enables.
		System.setProperty("http.proxyPort", "1");
		try {
			has(run("TTA"), "[console] [PlayerStacker] Failed to start the Metrics!", "enabled!");
		} finally {
			System.setProperty("http.proxyPort", proxyPort);
		}
	}

	@Test
	public void help() throws Exception {
		String out = run("TTA", "join Alice", "Alice /PlayerStacker");
		// With limit -1, trailing empty pieces are kept, so the number of pieces minus one is the
		// number of matches; for example "a x a" split on "a" gives 3 pieces, that is 2 matches.
		// Help has 7 lines.
		assertEquals(7, out.split("\\[Alice\\]  /PlayerStacker ", -1).length - 1);
		has(out, "[Alice]  /PlayerStacker off <username> -> Disable the stack mode for a other user!");
	}

	@Test
	public void ownStackModeOnToggleOff() throws Exception {
		String out = run("TTA", "join Alice", "Alice /PlayerStacker on", "Alice /PlayerStacker toggle", "Alice /PlayerStacker toggle",
				"Alice /PlayerStacker off", "Alice /PlayerStacker toggle");
		String on = "[Alice] title: StackMode / enabled\n[Alice] [PlayerStacker] You enabled your StackMode!\n";
		String off = "[Alice] title: StackMode / disabled\n[Alice] [PlayerStacker] You disabled your StackMode!\n";
		// on, toggle, toggle, off, toggle gives on, off, on, off, on, and the last state, on, is
		// saved.
		has(out, on + off + on + off + on);
		has(saved(), stackMode("Alice", true));
	}

	@Test
	public void check() throws Exception {
		// Unlike clicking, check works in the nether world.
		String out = run("TTA", "join Alice nether", "Alice /PlayerStacker check", "Alice /PlayerStacker on", "Alice /PlayerStacker check");
		has(out, "[Alice] [PlayerStacker] Your StackMode is disabled!", "[Alice] [PlayerStacker] Your StackMode is enabled!");
	}

	@Test
	public void reloadReadsTheEditedFile() throws Exception {
		// The permission alone, without op, allows reload, and the edited message proves the file
		// was read again.
		String out = run("TTA", "join Alice", "grant Alice PlayerStacker.Reload", edit("You enabled your StackMode!", "Stacking on!"),
				"Alice /PlayerStacker reload", "Alice /PlayerStacker on");
		has(out, "[Alice] [PlayerStacker] Configuration reloaded!", "[Alice] [PlayerStacker] Stacking on!");
	}

	@Test
	public void anotherPlayersStackMode() throws Exception {
		// The lowercase target name must still find Bob.
		String out = run("TTA", "join Alice", "join Bob", "grant Alice PlayerStacker.Other", "Alice /PlayerStacker on bob", "Bob /ps check",
				"Alice /PlayerStacker off Bob");
		has(out, "You enabled the StackMode for Bob!\n[Bob] [PlayerStacker] Your StackMode is enabled!\n"
				+ "[Alice] [PlayerStacker] You disabled the StackMode for Bob!");
		has(saved(), stackMode("Bob", false));
	}

	@Test
	public void psCommand() throws Exception {
		has(run("TTA", "join Alice", "Alice /PS on"), "[Alice] [PlayerStacker] You enabled your StackMode!");
	}

	@Test
	public void consoleIsRefused() throws Exception {
		// Both commands come from the console, so each must be refused once: 2 matches.
		String out = run("TTA", "/PlayerStacker on", "/ps");
		assertEquals(2, out.split("\\[console\\] \\[PlayerStacker\\] You must be a Player!", -1).length - 1);
	}

	@Test
	public void stackAPlayer() throws Exception {
		// The exemption lasts 60 ticks: after 59 ticks Bob's check still comes before the unexempt
		// line, and one more tick ends it.
		String out = run("TTA NoCheatPlus", "join Alice", "join Bob", "Alice /ps on", "Bob /ps on", "Alice click Bob", "tick 59", "Bob /ps check", "tick 1");
		has(out, "[console] NoCheatPlus: Bob exempted\n[*] Bob rides on Alice\n[Alice] [PlayerStacker] You picked up the player!\n"
				+ "[Bob] [PlayerStacker] Your StackMode is enabled!\n[console] NoCheatPlus: Bob unexempted");
		Main plugin = (Main) Bukkit.getServer().getPluginManager().getPlugin("PlayerStacker");
		// After the pickup, the riding list holds exactly the carrier's UUID.
		assertEquals(Arrays.asList(uuid("Alice")), plugin.riding);
	}

	@Test
	public void rideAnEntity() throws Exception {
		String out = run("TTA NoCheatPlus", "join Alice", "Alice /ps on", "Alice click pig", "tick 60");
		has(out, "[console] NoCheatPlus: Alice exempted\n[*] Alice rides on pig\n[Alice] [PlayerStacker] You now ride on the entity!\n"
				+ "[console] NoCheatPlus: Alice unexempted");
	}

	@Test
	public void launchTheRider() throws Exception {
		// The first exemption runs out at tick 60, before the left click; the launch exempts Bob
		// again for 200 ticks, which the split of 199 plus 1 ticks pins down.
		String out = run("TTA NoCheatPlus", "join Alice", "join Bob", "Alice /ps on", "Bob /ps on", "Alice click Bob", "tick 60",
				"Alice leftclick", "tick 199", "Bob /ps check", "tick 1");
		has(out, "[console] NoCheatPlus: Bob exempted\n[Alice] sound: ENDERDRAGON_WINGS\n[*] Bob gets off Alice\n[*] Bob gets velocity 0.0,1.0,2.0\n"
				+ "[Bob] [PlayerStacker] Your StackMode is enabled!\n[console] NoCheatPlus: Bob unexempted");
	}

	@Test
	public void joinMessageAndItem() throws Exception {
		// Bob's message is followed directly by an "[Alice]" line, so Bob, not an operator, got no
		// item. After GiveOnJoin is turned off and reloaded, rejoining takes the item away.
		String out = run("TTA", "join Alice op", "join Bob", edit("GiveOnJoin: true", "GiveOnJoin: false"), "Alice /ps reload", "join Alice op");
		has(out, "[Alice] [PlayerStacker] Your StackMode is disabled!\n[*] Alice gets " + ITEM + " in slot 0\n[Bob] [PlayerStacker] Your StackMode is disabled!\n[Alice]",
				"[*] Alice loses " + ITEM + " from slot 0");
	}

	@Test
	public void joinItemToggles() throws Exception {
		String out = run("TTA", "join Alice op", "Alice use 0", "Alice use 0");
		has(out, "[Alice] title: StackMode / enabled\n[Alice] [PlayerStacker] You enabled your StackMode!\n"
				+ "[Alice] title: StackMode / disabled\n[Alice] [PlayerStacker] You disabled your StackMode!");
		has(saved(), stackMode("Alice", false));
	}

	@Test
	public void joinItemKept() throws Exception {
		// setItemMeta(getItemMeta()) gives a stack of the same type that has meta but a null
		// display name; the Runnable puts it in slot 1 mid-run, and dropping it is not cancelled.
		ItemStack enchanted = new ItemStack(341, 1, (short) 0);
		enchanted.setItemMeta(enchanted.getItemMeta());
		String out = run("TTA", "join Alice op", "Alice drop 0", "Alice invclick 0",
				(Runnable) () -> Bukkit.getServer().getPlayer("Alice").getInventory().setItem(1, enchanted), "Alice drop 1");
		has(out, "[*] drop cancelled\n[*] inventory click cancelled", "\"null\" in slot 1\n[*] Alice loses 341 \"null\" from slot 1");
	}
}
