/*
 * The plugin's main class: on enable it loads config.yml, makes sure blocks.yml exists on disk,
 * registers the /bs executor, constructs the listener and, if enabled in the config, starts
 * metrics. Per-player state lives in the shared `pb` configuration under "<name>.blockid" and
 * "<name>.changing". Other classes read and write `pb` directly and persist it through
 * `saveBlocks`.
 */
package me.pablo97.blockswitch;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import me.pablo97.blockswitch.commands.BlockSwitchCommandExecutor;
import me.pablo97.blockswitch.listener.BlockSwitchListener;
import me.pablo97.metrics.Metrics;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class BlockSwitch extends JavaPlugin implements Listener {
	
	public Logger log = Logger.getLogger("Minecraft");
	public static String bslogo = "&7[&eBlockSwitch&7] ";
	/**
	 * Resolved against the server's working directory, not the plugin's data folder.
	 */
	public File blocks = new File("plugins" + File.separator + "BlockSwitch" + File.separator + "blocks.yml");
	/**
	 * Loaded once, when the plugin object is constructed, which is before onEnable runs. The
	 * command executor mutates this same in-memory object.
	 */
	public FileConfiguration pb = YamlConfiguration.loadConfiguration(blocks);
	
	@Override
	public void onDisable() {
		log.info("Version " + getDescription().getVersion() + " by ExampleDev disabled.");
		super.onDisable();
	}
	@Override
	public void onLoad() {
		super.onLoad();
	}
	@Override
	public void onEnable() {
		
		log = getLogger();
		
		loadConfig();
		
		loadBlocks();
		
		getCommands();
		
		// The reference is not kept here, so the listener object is reachable only through
		// whatever its own constructor does with the plugin.
		new BlockSwitchListener(this);  //Create new instance
		
		startMetrics();
		
		log.info("Version " + getDescription().getVersion() + " by ExampleDev enabled.");
		
		super.onEnable();
	}
	
	public void getCommands() {
		getCommand("bs").setExecutor(new BlockSwitchCommandExecutor(this));
	}
	
	public void loadConfig() {
		
		// Both branches end with copyDefaults(true). The only difference is that a missing
		// config.yml is first written out from the plugin's bundled default.
		if( new File("plugins" + File.separator + "BlockSwitch" + File.separator + "config.yml").exists()) {
			
			FileConfiguration cfg = getConfig();
			cfg.options().copyDefaults(true);
		    
		} else {
		
			saveDefaultConfig();
			FileConfiguration cfg = getConfig();
			cfg.options().copyDefaults(true);
			
		}
		
	}
	
	public void loadBlocks() {
		
		// Either branch leaves blocks.yml on disk afterwards. A missing file is created by saving
		// the current in-memory contents.
		if(!blocks.exists()) {
			
			saveBlocks();
			
			pb.options().copyDefaults(true);
			
			saveBlocks();
			
		} else {
			
			pb.options().copyDefaults(true);
			
			saveBlocks();
			
		}
		
	}
	/**
	 * An IOException is only printed, so callers carry on as if the write succeeded.
	 */
	public void saveBlocks() {
		try {
			
			pb.save(blocks);
		    
		} catch (IOException e) {
		    
			e.printStackTrace();
		    
		}
	}
	
	public void startMetrics() {
		
		// Runs after loadConfig, so the "metrics" value comes from config.yml or its copied
		// defaults. It is false if neither has the key.
		if(getConfig().getBoolean("metrics")) {
			
			try {
				
			Metrics metrics = new Metrics(this);
			metrics.start();
				
		    } catch (IOException e) {
		    	
		    	log.info("Metrics: Failed to submit the stats :-(");
		    	e.printStackTrace();
		        
		    }
			
		} else {
			
			return;
			
		}
		
	}
	
	/**
	 * Turns '&'-prefixed codes into Bukkit colour codes, e.g. "&7[" becomes a gray "[".
	 */
	public static String replaceColors(final String message) {
    	return ChatColor.translateAlternateColorCodes('&', message);
	}
	
	
}
