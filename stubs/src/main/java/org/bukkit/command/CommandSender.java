// Stand-in for Bukkit's CommandSender: the console or a player; what it is sent is printed under its name.
package org.bukkit.command;

public class CommandSender {
	
	private String name;
	private boolean op;
	
	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}
	
	public String getName() {
		return name;
	}
	
	public void setOp(boolean op) {
		this.op = op;
	}
	
	/** Permissions that a plug-in does not declare are op-only. */
	public boolean hasPermission(String name) {
		return op;
	}
	
	public void sendMessage(String message) {
		System.out.println(name + ": " + message.replaceAll("\u00a7.", ""));
	}
}
