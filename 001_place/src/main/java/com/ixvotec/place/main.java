/*
 * Handles /place [id]:[data] by stamping the block item in a player's hand so the listener can
 * rewrite it when placed. onEnable creates the listener, which registers itself. onCommand parses
 * the argument into an id and data value, checks a per-id or wildcard permission, then sets the
 * held item's display name to "id:data" and its lore to a tag line with the id and an owner line
 * with the player's name. Errors are reported to the sender, except console use, which is only
 * logged.
 */
package com.ixvotec.place;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin
{
   public void onEnable()
   {
      //Enable the listener
      new eventListener(this);
   }
   
   public void onDisable()
   {
      
   }
   
   @Override
   public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
   {
      // Any other command routed here skips all handling and still returns true.
      if(cmd.getName().equalsIgnoreCase("place"))
      {
         //Check for argument length
         if(args.length == 0)
         {
            sender.sendMessage(ChatColor.RED + "Error, The correct format is /place [blockId]:[blockData]");
         }
         
         else if(args.length == 1)
         {
            int itemId = 0;
            int itemData = 0;
            boolean fail = false;
            
            //Check if sender is a player
            if(sender instanceof Player)
            {
               if(!args[0].contains(":"))
               {
                  // Turns "1" into "1:0", so data defaults to zero; "1:" already holds a colon and
                  // splits to just ["1"], which the length check below covers.
                  args[0] = args[0] + ":0";
               }
               
               String[] item = args[0].split(":");
               
               //Get the ID from the argument
               try
               {
                  itemId = Integer.parseInt(item[0]);
               }
               catch(NumberFormatException e)
               {
                  sender.sendMessage(ChatColor.RED + "Error, please make sure the item ID is a number!");
                  // Both parses still run, so a sender can get both error messages at once.
                  fail = true;
               }
               
               //Get the data from the argument
               try
               {
                  if(item.length == 1)
                  {
                     itemData = 0;
                  }
                  
                  else
                  {
                     itemData = Integer.parseInt(item[1]);
                  }
               }
               catch(NumberFormatException e)
               {
                  sender.sendMessage(ChatColor.RED + "Error, please make sure the data value is a number!");
                  fail = true;
               }
               
               // The item is only touched when the id and data both parsed.
               if(!fail)
               {
                  Player p = (Player)sender;
                  
                  if(p.getInventory().getItemInHand() == null)
                  {
                     sender.sendMessage(ChatColor.RED + "You need to have a block in your hand to use this command!");
                  }
                  
                  //Check for permission
                  else if(p.hasPermission("voxelightplace." + String.valueOf(itemId)) || p.hasPermission("voxelightplace.*"))
                  {
                     // Reached with permission voxelightplace.<id>, e.g. voxelightplace.35 for id
                     // 35, or voxelightplace.*; the data value plays no part in the check.
                     try
                     {
                        // Non-block items are refused; the NullPointerException handler gives the
                        // same message if the hand item or its meta is absent.
                        if(p.getInventory().getItemInHand().getType().isBlock())
                        {
                           ItemMeta im = p.getInventory().getItemInHand().getItemMeta();
                           // This "id:data" form is exactly what the listener splits on ":" to
                           // recover both numbers.
                           im.setDisplayName(String.valueOf(itemId) + ":" + String.valueOf(itemData));
                           // These two strings must stay identical to the ones the listener looks
                           // for with contains, prefix and spacing included, or every stamped
                           // block will be rejected.
                           im.setLore(Arrays.asList("IxvotecPlaceBlock: " + String.valueOf(itemId), "Owner: " + p.getName()));
                           // The edited meta only takes effect once written back to the item.
                           p.getInventory().getItemInHand().setItemMeta(im);
                        }
                        else
                        {
                           sender.sendMessage(ChatColor.RED + "You need to have a block in your hand to use this command!");
                        }
                     }
                     catch(NullPointerException e)
                     {
                        sender.sendMessage(ChatColor.RED + "You need to have a block in your hand to use this command!");
                     }
                  }
                  
                  else
                  {
                     sender.sendMessage(ChatColor.RED + "You do not have permission to use this block!");
                  }
               }
            }
            
            else
            {
               // The console sender gets no reply; the attempt only shows in the server log.
               getLogger().info("You cannot execute this command from the console!");
            }
         }
         else
         {
            // More than one argument gets the same usage message as none.
            sender.sendMessage(ChatColor.RED + "Error, The correct format is /place [blockId]:[blockData]");
         }
      }
      // Returning true for every input means Bukkit never prints the command's usage text itself.
      return true;
   }
}
