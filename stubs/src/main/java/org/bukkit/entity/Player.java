// Stand-in for Bukkit's Player: a named player with an inventory; there is no client to show it or play it sounds.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	
	private PlayerInventory inventory = new PlayerInventory();
	
	public Player(String name) {
		super(name, false);
	}
	
	public PlayerInventory getInventory() {
		return inventory;
	}
	
	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}
	
	public Location getLocation() {
		return new Location();
	}
	
	public void updateInventory() {
	}
	
	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}
}
