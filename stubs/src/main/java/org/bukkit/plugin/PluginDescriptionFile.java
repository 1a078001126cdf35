// Stand-in for Bukkit's PluginDescriptionFile: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	
	private Map<String, Object> values;
	
	public PluginDescriptionFile(InputStream stream) {
		// Name, main and version go unchecked here, while Bukkit rejects a plugin.yml that lacks
		// them.
		values = new Yaml().load(stream);
	}
	
	public String getName() {
		return (String) values.get("name");
	}
	
	public String getMain() {
		return (String) values.get("main");
	}
	
	public String getVersion() {
		return String.valueOf(values.get("version"));
	}
	
	@SuppressWarnings("unchecked")
	public Map<String, Object> getCommands() {
		return (Map<String, Object>) values.getOrDefault("commands", Map.of());
	}
}
