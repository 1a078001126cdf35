/*
 * Lets a player holding a named "BS-Wand" item swap clicked blocks for a stored block type, and
 * turn that switching off again. The constructor registers the listener, so both handlers receive
 * every interact event. A right-click on a block by a permitted player with switching on sets the
 * block to the id stored under their name in the plugin's pb data. A left-click on air sets that
 * player's switching flag to false and saves the data.
 */
package me.pablo97.blockswitch.listener;

import static me.pablo97.blockswitch.BlockSwitch.bslogo;
import static me.pablo97.blockswitch.BlockSwitch.replaceColors;

import me.pablo97.blockswitch.BlockSwitch;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class BlockSwitchListener implements Listener {
	
	private BlockSwitch plugin;
	
	public BlockSwitchListener(BlockSwitch instance) {
		plugin = instance;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onChangeBlock(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (p.getItemInHand() != null) {
				if (p.getItemInHand().hasItemMeta()) {
					// The wand type is read from the config key wand as a numeric material id on
					// every click.
					if (p.getItemInHand().getType() == Material.getMaterial(plugin.getConfig().getInt("wand"))) {
						// Matching uses contains, so a display name with extra text around the
						// colored tag still counts as a wand.
						if (p.getItemInHand().getItemMeta().hasDisplayName() && p.getItemInHand().getItemMeta().getDisplayName().contains(replaceColors("&7&l[&e&lBS-Wand&7&l]"))) {
							if (p.getItemInHand().getItemMeta().hasLore()) {
								if (!p.hasPermission("blockswitch.wanduse")) {
									p.sendMessage(replaceColors(bslogo+"&cYou don't have permission!"));
									return;
								}
								// A missing entry gets a message, while an entry whose flag is
								// false falls through silently.
								if (!plugin.pb.contains(p.getName()+".changing")) {
									p.sendMessage(replaceColors(bslogo+"&cYou haven't defined a block!"));
									return;
								}
								boolean changing = plugin.pb.getBoolean(p.getName()+".changing");
								if (changing) {
									int id = plugin.pb.getInt(p.getName()+".blockid");
									// The id comes from the player-name key's blockid field.
									e.getClickedBlock().setTypeId(id);
								}
							}
						}
					}
				}
			}
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onTurnChangingOff(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (e.getAction() == Action.LEFT_CLICK_AIR) {
			if (p.getItemInHand().getType() == Material.getMaterial(plugin.getConfig().getInt("wand"))) {
				if (p.getItemInHand().hasItemMeta() && p.getItemInHand().getItemMeta().hasDisplayName() && p.getItemInHand().getItemMeta().getDisplayName().contains(replaceColors("&7&l[&e&lBS-Wand&7&l]"))) {
					if (p.getItemInHand().getItemMeta().hasLore()) {
						if (!p.hasPermission("blockswitch.turnoff")) {
							p.sendMessage(replaceColors(bslogo+"&cYou don't have permission!"));
							return;
						}
						// Only a flag that is currently true is changed and saved; an absent or
						// already-false flag does nothing.
						if (plugin.pb.contains(p.getName()+".changing")) {
							if (plugin.pb.getBoolean(p.getName()+".changing")) {
								plugin.pb.set(p.getName()+".changing", false);
								plugin.saveBlocks();
								p.sendMessage(replaceColors(bslogo+"&7Successfully turned changing off!"));
							}
						}
					}
				}
			}
		}
	}
}
