/*
 * Handles /bs by dispatching on the argument count: none shows an info banner, one selects reload,
 * help, wand, off or current, and two selects "id <n>". Any other count or an unknown word gets an
 * "Unknown command" reply. Each branch checks its own permission before acting. Player state is
 * read and written in the plugin's `pb` configuration, keyed by the sender's name, and saved
 * through `saveBlocks` after every change. The wand item is rebuilt into the shared fields on each
 * call.
 */
package me.pablo97.blockswitch.commands;

import static me.pablo97.blockswitch.BlockSwitch.bslogo;
import static me.pablo97.blockswitch.BlockSwitch.replaceColors;

import java.util.ArrayList;
import java.util.List;

import me.pablo97.blockswitch.BlockSwitch;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BlockSwitchCommandExecutor implements CommandExecutor {

	private BlockSwitch plugin;
	public ItemStack i;
	public ItemMeta im;
	/**
	 * Reused across calls; it is cleared before each wand is built so lore lines don't pile up.
	 */
	public List<String> lores = new ArrayList<String>();
	public Material wand;
	public int id;
	public int block;
	
	public BlockSwitchCommandExecutor(BlockSwitch instance) {
		plugin = instance;
		
	}
	
	/**
	 * Every path returns true, so Bukkit never falls back to printing the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		if(args.length == 0) {
			
			if(!sender.hasPermission("blockswitch.info")) {
				sender.sendMessage(replaceColors(bslogo + "&cYou don't have permission!"));
				return true;
			}
			
			sender.sendMessage(ChatColor.GRAY + "+-------------------[" + ChatColor.YELLOW + "BlockSwitch" + ChatColor.GRAY + "]-------------------+");
			sender.sendMessage(ChatColor.GRAY + "Developed by" + ChatColor.YELLOW + " ExampleDev");
			sender.sendMessage(ChatColor.GRAY + "Version: " + ChatColor.YELLOW + plugin.getDescription().getVersion());
			sender.sendMessage(replaceColors("&7Type '&e/bs help&7' for a list of commands!"));
			sender.sendMessage(ChatColor.GRAY + "+--------------------------------------------------+");
			return true;
			
		}
		
		if(args.length == 1) {
			
			if(args[0].equalsIgnoreCase("reload")) {
				
				if(!sender.hasPermission("blockswitch.reload")) {
					sender.sendMessage(replaceColors(bslogo + "&cYou don't have permission!"));
					return true;
				}
				
				// reloadConfig re-reads only config.yml. blocks.yml is written from memory, not
				// re-read, so hand edits to that file made while the server runs are overwritten.
				plugin.reloadConfig();
				plugin.saveBlocks();
				sender.sendMessage(replaceColors(bslogo + "&7Successfully reloaded config.yml."));
				return true;
				
			} else if(args[0].equalsIgnoreCase("help")) {
				
				if(!sender.hasPermission("blockswitch.help")) {
					sender.sendMessage(replaceColors(bslogo + "&cYou don't have permission!"));
					return true;
				}
				
				showCommands(sender);
				return true;
				
			} else if(args[0].equalsIgnoreCase("wand")) {
				
				if(!(sender instanceof Player)) {
					sender.sendMessage(replaceColors(bslogo + "&cCommand is only for players!"));
					return true;
				}
				
				Player p = (Player) sender;
				
				if(!p.hasPermission("blockswitch.wand")) {
					p.sendMessage(replaceColors(bslogo + "&cYou don't have permission!"));
					return true;
				}
				
				// firstEmpty() is -1 when no slot is free. The check runs before the wand is
				// built, so addItem below always has room.
				if( p.getInventory().firstEmpty() == -1) {
					sender.sendMessage(replaceColors(bslogo + "&cYour Inventory is full!"));
					return true;
				}
				
				// The wand material comes from the numeric "wand" key in config.yml, looked up by
				// legacy ID.
				id = plugin.getConfig().getInt("wand");
				wand = Material.getMaterial(id);
				
				i = new ItemStack(wand, 1);
				im = i.getItemMeta();
				
				lores.clear();
				lores.add(replaceColors("&eRightclick &r= &7Change Block"));
				lores.add(replaceColors("&eLeftclick &r= &7Turn changing off"));
				
				im.setDisplayName(replaceColors("&7&l[&e&lBS-Wand&7&l]"));
				
				im.setLore(lores);
				i.setItemMeta(im);
				
				// The unsafe variant skips the item-type and level checks, so unbreaking level 3
				// applies whatever material the wand is.
				i.addUnsafeEnchantment(Enchantment.DURABILITY, 3);
				
				p.getInventory().addItem(i);
				
				// Pushes the changed inventory to the client straight away.
				p.updateInventory();
				p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
				p.sendMessage(replaceColors(bslogo + "&7Rightclick to change block, Leftclick to turn changing off!"));
				return true;
				
			} else if(args[0].equalsIgnoreCase("off")) {
				
				if(!sender.hasPermission("blockswitch.turnoff")) {
					sender.sendMessage(replaceColors(bslogo + "&cYou don't have permission!"));
					return true;
				}
				
				// A player with no entry, or with changing already false, gets the "haven't
				// activated" reply, and nothing is written.
				if(plugin.pb.contains(sender.getName() + ".changing") && plugin.pb.getBoolean(sender.getName() + ".changing")) {
					
					plugin.pb.set(sender.getName() + ".changing", false);
					plugin.saveBlocks();
					
					sender.sendMessage(replaceColors(bslogo + "&7Successfully turned changing off!"));
					return true;
					
				} else {
					
					sender.sendMessage(replaceColors(bslogo + "&cYou haven't changing activated!"));
					return true;
					
				}
				
			} else if(args[0].equalsIgnoreCase("current")) {
				
				if(!sender.hasPermission("blockswitch.checkcurrent")) {
					sender.sendMessage(replaceColors(bslogo + "&cYou don't have permission!"));
					return true;
				}
				
				// Only "blockid" is required. If "changing" is missing, getBoolean yields false,
				// so the reply reads e.g. "Block: STONE | Changing: FALSE".
				if(!plugin.pb.contains(sender.getName() + ".blockid")) {
					sender.sendMessage(replaceColors(bslogo + "&cYou haven't defined a block!"));
					return true;
				}
				
				Material current_block = Material.getMaterial(plugin.pb.getInt(sender.getName() + ".blockid"));
				Boolean changing = plugin.pb.getBoolean(sender.getName() + ".changing");
				
				sender.sendMessage(replaceColors(bslogo + "&7Block: &e" + current_block.name() + "&7 | Changing: &e" + changing.toString().toUpperCase()));
				
				return true;
				
			} else {
				
				sender.sendMessage(replaceColors(bslogo + "&cUnknown command!"));
				sender.sendMessage(replaceColors(bslogo + "&7Type '/bs help' for a list of commands!"));
				return true;
				
			}
			
		}
		
		if(args.length == 2) {
			
			if(args[0].equalsIgnoreCase("id")) {
				
				if(!sender.hasPermission("blockswitch.changeblockid")) {
					sender.sendMessage(replaceColors(bslogo + "&cYou don't have permission!"));
					return true;
				}
				
				// The length check runs before parsing, so any argument of four or more characters
				// is refused. For example, "1000" and "-100" both fail here, while "-5" passes on
				// to the range check.
				if( !(args[1].length() < 4) ) {
					sender.sendMessage(replaceColors(bslogo + "&cToo many arguments!"));
					return true;
				} else if( !isInteger(args[1]) ) {
					sender.sendMessage(replaceColors(bslogo + "&cType in the block ID!"));
					return true;
				}
				
				// The local `block` shadows the field of the same name; only this local is stored.
				int block = Integer.parseInt(args[1]);
				// Accepts 0 to 408 inclusive. For example, "-5" parses but is rejected here.
				if( !(block <= 408 && block >= 0) ) {
					sender.sendMessage(replaceColors(bslogo + "&cThat block ID is too great/low!"));
					return true;
				} 
				
				Material m;
				try {
					m = Material.getMaterial(block);
				} catch (Exception e) {
					sender.sendMessage(replaceColors(bslogo + "&cThat block ID is invalid!"));
					return true;
				}
				
				// unused IDs have no material
				if( m == null) {
					sender.sendMessage(replaceColors(bslogo + "&cThat block ID is invalid!"));
					return true;
				}
				
				// An ID can have a material that is an item rather than a placeable block; such
				// IDs are refused.
				if( !m.isBlock()) {
					sender.sendMessage(replaceColors(bslogo + "&cThat is not a block!"));
					return true;
				}
				
				// Setting an ID also switches changing on, and both keys are saved to blocks.yml
				// at once.
				try {
					
					plugin.pb.set(sender.getName() + ".blockid", block);
					
					plugin.pb.set(sender.getName() + ".changing", true);
					
					plugin.saveBlocks();
					
				} catch (Exception e) {
					
					plugin.pb.set(sender.getName() + ".blockid", block);
					
					plugin.pb.set(sender.getName() + ".changing", true);
					
					plugin.saveBlocks();
					
				}
				
				sender.sendMessage(replaceColors(bslogo + "&7Changed block to &e" + m.name()));
				return true;
				
			} else {
				sender.sendMessage(replaceColors(bslogo + "&cUnknown command!"));
				sender.sendMessage(replaceColors(bslogo + "&7Type '/bs help' for a list of commands!"));
				return true;
			}
		}
		
		sender.sendMessage(replaceColors(bslogo + "&cUnknown command!"));
		sender.sendMessage(replaceColors(bslogo + "&7Type '/bs help' for a list of commands!"));
		return true;
		
	}
	
	/**
	 * Lists every subcommand that onCommand handles, without checking the sender's permissions.
	 */
	public void showCommands(CommandSender sender) {
		
		sender.sendMessage(ChatColor.GRAY + "+-------------------[" + ChatColor.YELLOW + "BlockSwitch" + ChatColor.GRAY + "]-------------------+");
		sender.sendMessage(ChatColor.YELLOW + "/bs" + ChatColor.GRAY + " --- " + "Shows info about BlockSwitch.");
		sender.sendMessage(ChatColor.YELLOW + "/bs help" + ChatColor.GRAY + " --- " + "Shows all BlockSwitch commands.");
		sender.sendMessage(ChatColor.YELLOW + "/bs wand" + ChatColor.GRAY + " --- " + "Gives you the [BS-Wand] item.");
		sender.sendMessage(ChatColor.YELLOW + "/bs id [ID]" + ChatColor.GRAY + " --- " + "Sets the block ID.");
		sender.sendMessage(ChatColor.YELLOW + "/bs off" + ChatColor.GRAY + " --- " + "Turns changing manually off.");
		sender.sendMessage(ChatColor.YELLOW + "/bs current" + ChatColor.GRAY + " --- " + "Shows your current state + block.");
		sender.sendMessage(ChatColor.YELLOW + "/bs reload" + ChatColor.GRAY + " --- " + "Reloads the config.yml.");
		sender.sendMessage(ChatColor.GRAY + "+-------------------------------------------------+");
		
	}
	
 	/**
 	 * Returns true exactly when Integer.parseInt succeeds. It accepts signed input like "+5" or
 	 * "-3", and rejects "", "12a" and values outside the int range.
 	 */
 	public boolean isInteger(String s) {
  		try  
  		{  
    		Integer.parseInt(s);  
  		} 
  		catch(NumberFormatException ex)
  		{  
    		return false;  
  		}
  		
  		return true;
	}
	
}
