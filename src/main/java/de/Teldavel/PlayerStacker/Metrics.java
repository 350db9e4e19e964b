package de.Teldavel.PlayerStacker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Usage statistics: start() posts one report with the plugin's name and version from plugin.yml to
 * the statistics address. An address that can't be reached or doesn't answer within five seconds, or an
 * error status, throws IOException.
 */
public class Metrics {
	private static final String REPORT_URL = "http://report.mcstats.org/plugin/PlayerStacker";
	
	Main plugin;
	public Metrics(Main main) {
		this.plugin = main;
	}
	
	public void start() throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(REPORT_URL).openConnection();
		con.setConnectTimeout(5000);
		con.setReadTimeout(5000);
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.getOutputStream().write(("plugin=" + URLEncoder.encode(plugin.getDescription().getName(), "UTF-8") + "&version=" + URLEncoder.encode(plugin.getDescription().getVersion(), "UTF-8")).getBytes("UTF-8"));
		// getInputStream throws IOException for an error status.
		new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
		con.disconnect();
	}
}
