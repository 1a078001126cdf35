// Stand-in for Bukkit's FileConfiguration: values under dotted paths ("alice.changing" is key changing under key alice), saved as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	
	protected Map<String, Object> root = new LinkedHashMap<String, Object>();
	
	public class Options {
		
		/** No defaults are set, so there is nothing to copy. */
		public Options copyDefaults(boolean value) {
			return this;
		}
	}
	
	public Options options() {
		return new Options();
	}
	
	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}
	
	public boolean contains(String path) {
		return get(path) != null;
	}
	
	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}
	
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
	
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> map = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(map.get(keys[i]) instanceof Map)) {
				map.put(keys[i], new LinkedHashMap<String, Object>());
			}
			map = (Map<String, Object>) map.get(keys[i]);
		}
		// A null value stays in the map as a key holding null and is saved that way, unlike
		// Bukkit, whose set removes the key on null.
		map.put(keys[keys.length - 1], value);
	}
	
	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml().dump(root));
	}
}
