// Stand-in for Bukkit's ChatColor: the colours that the plug-in names, printed as section-sign codes.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	GRAY('7'), YELLOW('e');
	
	private char code;
	
	ChatColor(char code) {
		this.code = code;
	}
	
	public String toString() {
		return "\u00a7" + code;
	}
	
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll(Pattern.quote("" + altColorChar) + "([0-9a-fk-or])", "\u00a7$1");
	}
}
