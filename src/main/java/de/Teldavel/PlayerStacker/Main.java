/*
 * Plugin entry point that holds the state shared by the commands and listeners: a message prefix
 * and title strings read from the config with & turned into §, an update flag and a list of UUIDs
 * of carrying players. onEnable registers both command names, writes config defaults, registers
 * five listeners and runs the update check. It then verifies that TTA is present and, if not,
 * disables itself before the hook report, metrics and enabled message.
 */
package de.Teldavel.PlayerStacker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Read once when the plugin object is built and put before almost every chat message the other
	 * classes send.
	 */
	public String prefix = getConfig().getString("PlayerStacker.CustomPrefix").replace("&", "§");
	/**
	 * Starts false and is set only by Update, when the online version is strictly newer.
	 */
	public boolean UpdateAviable;
	
	/**
	 * PlayerInteractEntityEvents appends the clicker's UUID each time a player picks up another,
	 * so a UUID can appear more than once.
	 */
	public ArrayList<UUID> riding = new ArrayList<UUID>();
	
	private Hooks h = new Hooks(this);
	
	public String StackModeOn_TITLE = getConfig().getString("PlayerStacker.Titles.StackModeOn_TITLE").replace("&", "§");
	public String StackModeOn_SUBTITLE = getConfig().getString("PlayerStacker.Titles.StackModeOn_SUBTITLE").replace("&", "§");
	
	public String StackModeOff_TITLE = getConfig().getString("PlayerStacker.Titles.StackModeOff_TITLE").replace("&", "§");
	public String StackModeOff_SUBTITLE = getConfig().getString("PlayerStacker.Titles.StackModeOff_SUBTITLE").replace("&", "§");
	
	public String StackModeNotEnabled_TITLE = getConfig().getString("PlayerStacker.Titles.StackModeNotEnabled_TITLE").replace("&", "§");
	public String StackModeNotEnabled_SUBTITLE = getConfig().getString("PlayerStacker.Titles.StackModeNotEnabled_SUBTITLE").replace("&", "§");
	
	public void onEnable() {
		
		getCommands();
		
		loadConfig();
		registerEvents();
		Update();
		
		// The dependency check comes after commands, listeners and the update check are set up, so
		// all of those have run before a missing TTA disables the plugin.
		if(h.CheckDepends() == false) {
			
			Bukkit.getServer().getConsoleSender().sendMessage("§e[§aPlayerStacker§e] §cYou need to download §eTTA§c!");
			Bukkit.getServer().getConsoleSender().sendMessage("§e[§aPlayerStacker§e] §cUltimate PlayerStacker will now shut down!");
			Bukkit.getServer().getPluginManager().disablePlugin(this);
			
			return;
		}else{	
			h.SendHooks();
		}
		
		StartMetrics();
		
		Bukkit.getServer().getConsoleSender().sendMessage("§e[§aPlayerStacker§e] §bVersion: " + getDescription().getVersion() + " §aby §c" + getDescription().getAuthors() + "§a enabled!");
	}
	
	public void onDisable() {
		Bukkit.getServer().getConsoleSender().sendMessage("§e[§aPlayerStacker§e] §bVersion: " + getDescription().getVersion() + " §aby §c" + getDescription().getAuthors() + "§c disabled!");
	}
	
	private void registerEvents() {
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerInteractEntityEvents(this), this);
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerJoinEvents(this), this);
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerDropItemEvents(this), this);
		Bukkit.getServer().getPluginManager().registerEvents(new InventoryClickEvents(this), this);
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerInteractEvents(this), this);
	}
	
	private void getCommands() {
		// Two separate executors with the same logic; Commands decides whether the "ps" name is
		// honoured.
		getCommand("PlayerStacker").setExecutor(new Commands(this));
		getCommand("PS").setExecutor(new Commands(this));
	}
	
	private void loadConfig() {
		// Copies default values from the bundled config into the live config, and saveConfig
		// writes them out, so keys missing from the file on disk are filled in.
		getConfig().options().copyDefaults(true);
		saveConfig();
		
	}
	
	private void StartMetrics() {
		try{
			Metrics m = new Metrics(this);
			m.start();
			Bukkit.getConsoleSender().sendMessage("§e[§aPlayerStacker§e] §aStarted §eMetrics §asuccessful!");
		}catch(IOException e){
			// A failed metrics start is printed and reported but does not stop the plugin from
			// enabling.
			e.printStackTrace();
			Bukkit.getConsoleSender().sendMessage("§e[§aPlayerStacker§e] §cFailed to start the §eMetrics§c!");
		}
	}
	
	// Asks the Spigot API for the resource's latest version and flags an update if it is newer.
	private void Update() {
		int rsid = 10733;
		
		try{
			int localversion = getVersionNumber(getDescription().getVersion());
			HttpURLConnection con = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php").openConnection();
			// Both limits are in milliseconds, so an unreachable server delays enabling by about
			// five seconds per phase instead of blocking indefinitely.
			con.setConnectTimeout(5000);
			con.setReadTimeout(5000);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			// The request body must be fully written before getInputStream, which sends the POST
			// and waits for the reply.
			con.getOutputStream().write(("key=YOUR_API_KEY&resource=" + rsid).getBytes("UTF-8"));
			// Only the first line of the reply is used as the version string.
			String content = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
			con.disconnect();
			// If the reply is not dotted digits, the NumberFormatException is caught below and no
			// update is flagged. For example, a reply of 1.2 against a local 1.1.5 gives 1002000 >
			// 1001005, so the flag is set.
			int onlineVersion = getVersionNumber(content);
			// An equal or older online version leaves the flag unchanged and prints nothing.
			if(onlineVersion > localversion) {
				UpdateAviable = true;
				Bukkit.getConsoleSender().sendMessage("§e[§aPlayerStacker§e] §a-=> Update is available! <=-");
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException | NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first three dot-separated parts get three digits each, so "1.10" (1010000) is newer than
	 * "1.9.1" (1009001). Any other non-digit, or no version at all, throws NumberFormatException.
	 */
	private int getVersionNumber(String version) {
		String[] parts = String.valueOf(version).split("\\.");
		int number = 0;
		for(int i = 0; i < 3; i++) {
			number = number * 1000 + (i < parts.length ? Integer.parseInt(parts[i]) : 0);
		}
		return number;
	}
}
