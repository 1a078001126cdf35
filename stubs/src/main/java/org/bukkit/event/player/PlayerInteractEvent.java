// Stand-in for Bukkit's PlayerInteractEvent: a player's click, with the block clicked (null for air).
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent {
	
	private Player player;
	private Action action;
	private Block clickedBlock;
	
	public PlayerInteractEvent(Player player, Action action, Block clickedBlock) {
		this.player = player;
		this.action = action;
		this.clickedBlock = clickedBlock;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public Action getAction() {
		return action;
	}
	
	public Block getClickedBlock() {
		return clickedBlock;
	}
}
