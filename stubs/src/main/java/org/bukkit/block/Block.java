// Stand-in for Bukkit's Block: one block of the server's world, GRASS until changed.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	
	private int typeId = 2;
	
	public Material getType() {
		return Material.getMaterial(typeId);
	}
	
	public boolean setTypeId(int type) {
		typeId = type;
		return true;
	}
}
