/*
 * Rewrites a block as it is placed, when the held item was stamped by the place command. It reads
 * "id:data" from the item's display name and checks the lore for a tag line with that id and an
 * owner line naming the placing player. If both match, the placed block becomes that id and data;
 * if either is missing, placement is cancelled with a message.
 */
package com.ixvotec.place;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class eventListener implements Listener
{
   /**
    * Registering in the constructor means creating an instance is enough to subscribe it; main
    * does this once on enable.
    */
   public eventListener(main plugin)
   {
      plugin.getServer().getPluginManager().registerEvents(this, plugin);
   }
   
   @EventHandler
   public void onPlace(BlockPlaceEvent event)
   {
      int blockId = 0;
      int blockData = 0;
      // Any parse problem sets fail, so the block is left as placed rather than rewritten.
      boolean fail = false;
      
      //Skip blocks that carry no name or lore
      if(!event.getPlayer().getInventory().getItemInHand().getItemMeta().hasDisplayName() || !event.getPlayer().getInventory().getItemInHand().getItemMeta().hasLore())
      {
         return;
      }
      
      String block = event.getPlayer().getInventory().getItemInHand().getItemMeta().getDisplayName();
      // A name such as "35:14" splits to ["35","14"]; a name with no colon gives one element,
      // which counts as failure below.
      String[] blockInfo = block.split(":");
      
      try
      {
         blockId = Integer.parseInt(blockInfo[0]);
      }
      catch(NumberFormatException e){fail = true;}
      
      try
      {
         if(blockInfo.length > 1)
         {
            blockData = Integer.parseInt(blockInfo[1]);
         }
         else
         {
            fail = true;
         }
      }
      catch(NumberFormatException e){fail = true;}
      
      //Command Check
      if(event.getPlayer().getInventory().getItemInHand().getItemMeta().getLore().contains("IxvotecPlaceBlock: "+String.valueOf(blockId)) && event.getPlayer().getInventory().getItemInHand().getItemMeta().getLore().contains("Owner: "+event.getPlayer().getName()))
      {
         // With both lore lines matched but a parse failure, the event is not cancelled, so the
         // held block is placed unchanged.
         if(!fail)
         {
            // Passing false applies no physics update; the data is cast to byte, so 300 would
            // become 44.
            event.getBlockPlaced().setTypeIdAndData(blockId, (byte)blockData, false);
         }
      }
         
      //Block Is Altered Check
      else if(!event.getPlayer().getInventory().getItemInHand().getItemMeta().getLore().contains("IxvotecPlaceBlock: "+String.valueOf(blockId)))
      {
         // Reached when the lore's id differs from the id in the name, e.g. a name edited to
         // "57:0" over a lore tag for 1.
         event.getPlayer().sendMessage(ChatColor.RED + "Error, this block has been altered!");
         event.setCancelled(true);
      }
      
      //Owner Changed Check
      else if(!event.getPlayer().getInventory().getItemInHand().getItemMeta().getLore().contains("Owner: "+event.getPlayer().getName()))
      {
         // The id matches but the owner line names someone else, so a stamped block can't be
         // placed by another player.
         event.getPlayer().sendMessage(ChatColor.RED + "Error, this does not belong to you!");
         event.setCancelled(true);
      }
      
      else
      {
         event.getPlayer().sendMessage(ChatColor.RED + "An unknown error has occured, please report it to a server administator!");
      }
   }
}
