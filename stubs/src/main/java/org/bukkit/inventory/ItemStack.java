// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	
	private Material type;
	private int amount;
	private ItemMeta meta;
	private Map<Enchantment, Integer> enchantments = new HashMap<Enchantment, Integer>();
	
	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}
	
	public Material getType() {
		return type;
	}
	
	public boolean hasItemMeta() {
		return meta != null;
	}
	
	/** A copy: changes to it count once it is set back. */
	public ItemMeta getItemMeta() {
		return meta == null ? new ItemMeta() : meta.clone();
	}
	
	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}
	
	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}
	
	public String toString() {
		// Prints type, amount, meta and enchantments, the form the test matches, not Bukkit's
		// format.
		return type.name() + " x " + amount + " " + meta + " " + enchantments;
	}
}
