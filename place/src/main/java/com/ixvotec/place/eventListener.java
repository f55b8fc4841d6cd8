/*
 * Checks each block a player places against the held item's display name and lore, where the name
 * holds a numeric id and data value. If the lore has a matching tag line and an owner line naming
 * the placer, the placed block becomes that id and data. If either line is missing, the placement
 * is cancelled with a red message.
 */
package com.ixvotec.place;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class eventListener implements Listener {
    /**
     * The listener registers itself, so constructing it is all that is needed to start receiving
     * events.
     */
    public eventListener(main plugin){
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    @EventHandler
    public void onPlace(BlockPlaceEvent event){
        int blockId = 0;
        int blockData = 0;
        boolean fail = false;
        // The item's display name carries the block as "id:data"
        String block = event.getPlayer().getInventory().getItemInHand().getItemMeta().getDisplayName();
        // A null name or lore throws inside this block and is silently ignored, leaving the
        // placement unchanged.
        try{
            String[] blockInfo = block.split(":");
            try{
                blockId = Integer.parseInt(blockInfo[0]);
            } catch (NumberFormatException e) {
                fail = true;
            }
            try{
                // A name without a colon, such as "35", gives one element, so index 1 throws and
                // marks the parse as failed.
                blockData = Integer.parseInt(blockInfo[1]);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e){
                fail = true;
            }
            // Both lines must match exactly; name "35:14" with lore "IxvotecPlaceBlock: 35" and
            // "Owner: <placer>" sets id 35, data 14.
            if (event.getPlayer().getInventory().getItemInHand().getItemMeta().getLore().contains("IxvotecPlaceBlock: " + String.valueOf(blockId)) && event.getPlayer().getInventory().getItemInHand().getItemMeta().getLore().contains("Owner: " + event.getPlayer().getName())) {
                if (!fail){
                    // The false argument turns off physics updates for the changed block.
                    event.getBlockPlaced().setTypeIdAndData(blockId, (byte) blockData, false);
                }
            } else {
                if (!(event.getPlayer().getInventory().getItemInHand().getItemMeta().getLore().contains("IxvotecPlaceBlock: " + String.valueOf(blockId)))){
                    event.getPlayer().sendMessage(ChatColor.RED + "Error, this block has been altered!");
                    event.setCancelled(true);
                } else if (!(event.getPlayer().getInventory().getItemInHand().getItemMeta().getLore().contains("Owner: " + event.getPlayer().getName()))){
                    event.getPlayer().sendMessage(ChatColor.RED + "Error, this does not belong to you!");
                    event.setCancelled(true);
                } else {
                    event.getPlayer().sendMessage(ChatColor.RED + "An unknown error has occured, please report it to a server administator!");
                }
            }
        } catch (NullPointerException e){

        }
    }
}
