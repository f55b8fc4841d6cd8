//Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockPlaceEvent
{
   private final Block placed;
   private final Player player;
   private boolean cancelled;

   /**
    * Bukkit's event also carries the block placed against and the item in hand; this one holds
    * only these two.
    */
   public BlockPlaceEvent(Block placed, Player player)
   {
      this.placed = placed;
      this.player = player;
   }

   public Player getPlayer()
   {
      return player;
   }

   public Block getBlockPlaced()
   {
      return placed;
   }

   public boolean isCancelled()
   {
      return cancelled;
   }

   public void setCancelled(boolean cancel)
   {
      cancelled = cancel;
   }
}
