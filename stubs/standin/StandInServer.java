// Stand-in for a Bukkit server (the host's part): loads the plugin that plugin.yml names and plays one action a line from standard input into it.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

import standin.StandInEntity.StandInPlayer;

/** Arguments: the other plugins installed (TTA, NoCheatPlus). The actions are listed in README.md. */
public class StandInServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {
	private static PrintStream out = System.out;
	private final Map<String, StandInPlayer> players = new HashMap<String, StandInPlayer>();
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final Set<Plugin> enabled = new HashSet<Plugin>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	private long tick;

	public static void main(String[] args) throws Exception {
		out = new PrintStream(System.out, true, "UTF-8");
		StandInServer server = new StandInServer();
		Bukkit.setServer(server);
		for (String name : args) {
			server.plugins.put(name, new Plugin() {
			});
		}
		JavaPlugin plugin = server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.act(line.trim());
			} catch (RuntimeException e) {
				print("error", e.toString());
			}
		}
		server.disablePlugin(plugin);
	}

	/** As a real server: plugin.yml names the main class, whose commands are registered before it is enabled. */
	private JavaPlugin load() throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
		plugins.put(description.getName(), plugin);
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			// Only the command's name is registered; Bukkit also registers its aliases from
			// plugin.yml and a label with the plugin's name in front.
			commands.put(command.getKey().toLowerCase(), new PluginCommand(command.getKey(), (String) command.getValue().get("usage"), plugin));
		}
		enabled.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public static void print(String who, String text) {
		out.println("[" + who + "] " + text.replaceAll("§.", ""));
	}

	private void act(String line) {
		String[] word = line.split("\\s+");
		if (line.startsWith("/")) {
			command(this, line);
		} else if (word[0].equals("join")) {
			List<String> options = Arrays.asList(word).subList(2, word.length);
			String world = options.stream().filter(option -> !option.equals("op")).findFirst().orElse("world");
			StandInPlayer player = players.containsKey(word[1].toLowerCase()) ? player(word[1]) : new StandInPlayer(word[1], world);
			player.op = options.contains("op");
			player.world = () -> world;
			players.put(word[1].toLowerCase(), player);
			call(new PlayerJoinEvent(player));
		} else if (word[0].equals("grant")) {
			player(word[1]).granted.add(word[2]);
		} else if (word[0].equals("tick")) {
			for (int i = Integer.parseInt(word[1]); i > 0; i--) {
				tick++;
				for (Runnable task : new ArrayList<Runnable>(tasks.keySet())) {
					if (tasks.get(task) <= tick) {
						tasks.remove(task);
						task.run();
					}
				}
			}
		} else {
			playerAct(player(word[0]), word, line.substring(word[0].length()).trim());
		}
	}

	private void playerAct(StandInPlayer player, String[] word, String rest) {
		String what = rest.startsWith("/") ? "/" : word[1];
		ItemStack item = word.length > 2 && word[2].matches("\\d+") ? player.getItem(Integer.parseInt(word[2])) : null;
		if (what.equals("/")) {
			command(player, rest);
		} else if (what.equals("click")) {
			Entity clicked = players.containsKey(word[2].toLowerCase()) ? player(word[2])
					: new StandInEntity(EntityType.valueOf(word[2].toUpperCase()), word[2].toLowerCase(), UUID.randomUUID(), player.world.getName());
			call(new PlayerInteractEntityEvent(player, clicked));
		} else if (what.equals("use")) {
			// a real server sends no air click for an empty hand, only the click on a block
			call(new PlayerInteractEvent(player, item == null ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR, item));
		} else if (what.equals("leftclick")) {
			call(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR, null));
		} else if (what.equals("drop")) {
			// an empty slot drops nothing
			if (item != null) {
				StandInEntity drop = new StandInEntity(null, "item", UUID.randomUUID(), player.world.getName());
				drop.stack = item;
				PlayerDropItemEvent event = new PlayerDropItemEvent(player, drop);
				call(event);
				cancelled(event.isCancelled(), "drop");
				if (!event.isCancelled()) {
					player.setItem(Integer.parseInt(word[2]), null);
				}
			}
		} else if (what.equals("invclick")) {
			InventoryClickEvent event = new InventoryClickEvent(player, item);
			call(event);
			cancelled(event.isCancelled(), "inventory click");
		} else {
			throw new IllegalArgumentException("unknown action: " + rest);
		}
	}

	private static void cancelled(boolean cancelled, String event) {
		if (cancelled) {
			print("*", event + " cancelled");
		}
	}

	private StandInPlayer player(String name) {
		StandInPlayer player = players.get(name.toLowerCase());
		if (player == null) {
			throw new IllegalArgumentException(name + " has not joined");
		}
		return player;
	}

	/** The command is found by name, ignoring case, and handed to its executor with the label typed. */
	private void command(CommandSender sender, String line) {
		String[] word = line.substring(1).split("\\s+");
		PluginCommand command = commands.get(word[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			command.execute(sender, word[0], Arrays.copyOfRange(word, 1, word.length));
		}
	}

	private void call(Object event) {
		for (Object[] handler : new ArrayList<Object[]>(handlers)) {
			Method method = (Method) handler[2];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[1], event);
				} catch (InvocationTargetException e) {
					print("error", "in " + method + ": " + e.getCause());
				} catch (IllegalAccessException e) {
					print("error", e.toString());
				}
			}
		}
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	/**
	 * Matches the exact name ignoring case, while Bukkit's getPlayer also accepts the start of an
	 * online player's name.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public void sendMessage(String message) {
		print("console", message);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/** Calls onDisable, then drops the plugin's listeners and commands, so it reacts to nothing. */
	public void disablePlugin(Plugin plugin) {
		// Tasks the plugin scheduled stay queued and still run on later ticks, whereas Bukkit
		// cancels a disabled plugin's tasks.
		if (enabled.remove(plugin)) {
			((JavaPlugin) plugin).onDisable();
			handlers.removeIf(handler -> handler[0] == plugin);
			commands.values().removeIf(command -> command.getPlugin() == plugin);
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are found, and handlers run in registration order, ignoring the
		// annotation's priority and ignoreCancelled, which Bukkit applies; Bukkit also takes
		// non-public handlers declared in the listener.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Object[] { plugin, listener, method });
			}
		}
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delayTicks) {
		tasks.put(task, tick + delayTicks);
		// Returns the number of pending tasks rather than a unique task id as Bukkit does, and
		// scheduling the same Runnable again replaces its tick, so it runs once.
		return tasks.size();
	}
}
