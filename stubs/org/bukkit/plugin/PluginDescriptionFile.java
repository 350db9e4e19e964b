// Stand-in for the Bukkit API: what plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	/**
	 * Nothing is checked here; Bukkit rejects a plugin.yml missing its name, version or main.
	 */
	public PluginDescriptionFile(InputStream pluginYml) {
		yml = new Yaml().load(pluginYml);
	}

	public String getName() {
		return (String) yml.get("name");
	}

	public String getMain() {
		return (String) yml.get("main");
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	public List<String> getAuthors() {
		return (List<String>) yml.get("authors");
	}

	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) yml.get("commands");
	}
}
