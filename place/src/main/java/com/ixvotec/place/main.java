/*
 * Bukkit plugin that tags the block a player is holding so it records a block id, a data value and
 * the player's name. When the plugin is enabled it builds a block-name-to-id map from the config,
 * registers an event listener and starts metrics. The /place command reads that map to resolve
 * block names, checks permissions, then writes the item meta.
 */
package com.ixvotec.place;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin
{
	// Block name -> block id, read from the "Blocks" config list ("id=name" entries)
	Map<String, String> blockIds;
	
	/**
	 * Each "Blocks" entry is split on "=" and stored with the name as key. For example "1=stone"
	 * maps "stone" to "1". An entry that does not split into exactly two parts, such as
	 * "1=stone=x", is logged and skipped.
	 */
	public void loadConfig()
	{
		getConfig().options().copyDefaults(true);
		List<String> Blocks = getConfig().getStringList("Blocks");
		blockIds = new HashMap<String, String>();
		for(String Block: Blocks)
		{
			String[] BlockAndId = Block.split("=");
			if (BlockAndId.length != 2)
			{
				getLogger().info("There is an error in the config file, please check to make sure all blocks are valid!");
			}
			else
			{
				blockIds.put(BlockAndId[1], BlockAndId[0]);
			}
			saveConfig();
		}

	}
	public void onEnable()
	{
		// The map must be built before any /place command can look up block names in it.
		loadConfig();
		new eventListener(this);
		try
		{
		    // A metrics failure is swallowed, so the plugin still enables.
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {
		    // Failed to submit the stats :-(
		}
	}
	public void onDisable()
	{
	}
	/**
	 * Returning true in every case means Bukkit never shows its own usage text; this method sends
	 * its own error messages instead.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
        	if(cmd.getName().equalsIgnoreCase("place"))
        	{ // If the person used /place...
    			if (args.length == 0)
    			{
    				sender.sendMessage(ChatColor.RED + "Error, The correct format is /place [blockId]:[blockData]");
    			}
    			else if (args.length == 1)
    			{
    				int itemId = 0;
    				int itemData = 0;
    				boolean fail = false;
    				if (sender instanceof Player)
    				{
    					if (!args[0].contains(":"))
    					{
    						// Adding a default data value makes the split below give two parts, so
    						// "stone" becomes "stone:0" and then ["stone","0"].
    						args[0] = args[0] + ":0";
    					}
    					String[] item = args[0].split(":");
    					try
    					{
        					// A numeric id is tried first, and the config map is only consulted
        					// when that parse fails.
        					itemId = Integer.parseInt(item[0]);
    					}
    					catch (NumberFormatException e)
    					{
    						if (blockIds.containsKey(item[0]))
    						{
    							item[0].substring(0).toLowerCase();
    							itemId = Integer.parseInt(blockIds.get(item[0]));
    						}
    						else
    						{
        						sender.sendMessage(ChatColor.RED + "Error, please make sure the item ID is a number or a valid block name!");
        						fail = true;
    						}
    					}
    					try
    					{
    						// An argument such as "5:" splits to a single element because trailing
    						// empty strings are dropped, so its data value defaults to 0.
    						if (item.length == 1)
    						{
    							itemData = 0;
    						}
    						else
    						{
        						itemData = Integer.parseInt(item[1]);
    						}
        				}
					catch (NumberFormatException e)
        				{
						sender.sendMessage(ChatColor.RED + "Error, please make sure the data value is a number!");
						fail = true;
        				}
    					// Either parse error sets the flag, so both messages can be sent and the
    					// held item is left unchanged.
    					if (!fail)
    					{
            					Player p = (Player) sender;
            					if (p.getInventory().getItemInHand() == null)
            					{
               						sender.sendMessage(ChatColor.RED + "You need to have a block in your hand to use this command!");
            					}
            					else if (!p.hasPermission("voxelightplace." + String.valueOf(itemId)) && !p.hasPermission("voxelightplace.*"))
            					{
						    sender.sendMessage(ChatColor.RED + "You do not have permission to use this block!");
            					}
            					else 
               					{
            						try
            						{
            							if (p.getInventory().getItemInHand().getType().isBlock())
                						{
                							ItemMeta im = p.getInventory().getItemInHand().getItemMeta();
    	            						// With id 35 and data 14, the display name becomes
    	            						// "35:14". The lore records the id and the owner's
    	            						// name, and the meta is set back onto the held stack
    	            						// so the change takes effect.
    	            						im.setDisplayName(String.valueOf(itemId) + ":" + String.valueOf(itemData));
    	            						im.setLore(Arrays.asList("IxvotecPlaceBlock: " + String.valueOf(itemId), "Owner: " + p.getName()));
    	            						p.getInventory().getItemInHand().setItemMeta(im);
    	            					}
                						else
                						{
                							sender.sendMessage(ChatColor.RED + "You need to have a block in your hand to use this command!");
                						}
            						}
           						catch (NullPointerException e)
           						{
           							sender.sendMessage(ChatColor.RED + "You need to have a block in your hand to use this command!");
           						}
            					}
    					}
    				}
    				else
    				{
    					// A console sender gets a log line, not a chat reply.
    					getLogger().info("You cannot execute this command from the console!");
    				}
    			}
    			else
    			{
    				sender.sendMessage(ChatColor.RED + "Error, The correct format is /place [blockId]:[blockData]");
    			}
    		}
        	return true;
	}
}
