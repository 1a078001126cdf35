// Stand-in for Bukkit's PlayerInventory: 36 slots, the hand is slot 0.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
	
	private ItemStack[] slots = new ItemStack[36];
	
	/** -1 when all slots are taken. */
	public int firstEmpty() {
		for (int slot = 0; slot < slots.length; slot++) {
			if (slots[slot] == null) {
				return slot;
			}
		}
		return -1;
	}
	
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int slot = firstEmpty();
			if (slot >= 0) {
				slots[slot] = item;
			}
		}
	}
	
	/** An empty hand holds AIR, never null. */
	public ItemStack getItemInHand() {
		return slots[0] == null ? new ItemStack(Material.getMaterial(0), 0) : slots[0];
	}
}
