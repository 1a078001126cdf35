// Stand-in for Bukkit's JavaPlugin: the base of a plug-in, handed its server, plugin.yml and class loader when loaded.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	
	private Server server;
	private PluginDescriptionFile description;
	private URLClassLoader loader;
	private Logger logger;
	private FileConfiguration config;
	private Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	
	public void init(Server server, PluginDescriptionFile description, URLClassLoader loader) {
		this.server = server;
		this.description = description;
		this.loader = loader;
		logger = new Logger(description.getName(), null) {
			public void log(LogRecord record) {
				// Prints every level alike, with the message text only and no level shown.
				System.out.println("[" + getName() + "] " + record.getMessage());
			}
		};
		for (String name : description.getCommands().keySet()) {
			commands.put(name, new PluginCommand());
		}
	}
	
	public Server getServer() {
		return server;
	}
	
	public PluginDescriptionFile getDescription() {
		return description;
	}
	
	public Logger getLogger() {
		return logger;
	}
	
	/** Null unless plugin.yml declares the command. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
	
	private File configFile() {
		return new File("plugins" + File.separator + description.getName(), "config.yml");
	}
	
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}
	
	public void reloadConfig() {
		// No defaults are attached here, while Bukkit adds the jar's config.yml as defaults, so
		// keys missing from the file read as null or zero.
		config = YamlConfiguration.loadConfiguration(configFile());
	}
	
	/** Copies the jar's config.yml when there is none yet. */
	public void saveDefaultConfig() {
		File file = configFile();
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try (InputStream in = loader.findResource("config.yml").openStream()) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
	
	public void onLoad() {
	}
	
	public void onEnable() {
	}
	
	public void onDisable() {
	}
}
