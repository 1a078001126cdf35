// Stand-in for Bukkit's Location: where a sound plays; the console server has no places to tell apart.
package org.bukkit;

public class Location {
}
