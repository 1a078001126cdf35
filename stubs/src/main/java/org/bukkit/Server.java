// Stand-in for Bukkit's Server and for the Minecraft server that loads plug-ins: it reads console lines and keeps players and a world.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	
	private PluginManager pluginManager = new PluginManager();
	private List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private Map<String, Player> players = new HashMap<String, Player>();
	private Map<String, Block> world = new HashMap<String, Block>();
	private CommandSender console = new CommandSender("CONSOLE", true);
	
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(jar);
		}
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine() && server.run(in.nextLine()));
		server.stop();
	}
	
	/** Loads a plug-in jar (or class folder) in a class loader of its own, then loads and enables it. */
	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, Server.class.getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, loader);
		plugins.add(plugin);
		plugin.onLoad();
		plugin.onEnable();
	}
	
	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}
	
	/** Runs one console line; false on "stop". */
	public boolean run(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("stop")) {
			return false;
		} else if (words[0].equals("op")) {
			getPlayer(words[1]).setOp(true);
		} else if (words[0].endsWith(":")) {
			dispatch(getPlayer(words[0].substring(0, words[0].length() - 1)), Arrays.copyOfRange(words, 1, words.length));
		} else if (words[0].equals("rightclick")) {
			String position = words[2] + " " + words[3] + " " + words[4];
			Block block = world.computeIfAbsent(position, key -> new Block());
			pluginManager.callEvent(new PlayerInteractEvent(getPlayer(words[1]), Action.RIGHT_CLICK_BLOCK, block));
			System.out.println("block " + position + " is " + block.getType().name());
		} else if (words[0].equals("leftclick")) {
			pluginManager.callEvent(new PlayerInteractEvent(getPlayer(words[1]), Action.LEFT_CLICK_AIR, null));
		} else {
			dispatch(console, words);
		}
		return true;
	}
	
	private void dispatch(CommandSender sender, String[] words) {
		String label = words[0].replaceFirst("^/", "");
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(label);
			if (command != null) {
				// The executor's result is ignored, so a false return prints nothing, while
				// Bukkit's PluginCommand then sends the command's usage from plugin.yml.
				command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		System.out.println("Unknown command. Type \"help\" for help.");
	}
	
	/** A player joins on first use. */
	public Player getPlayer(String name) {
		// Bukkit's getPlayer gives null when no online player matches the name; this one never
		// does.
		return players.computeIfAbsent(name, Player::new);
	}
	
	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
