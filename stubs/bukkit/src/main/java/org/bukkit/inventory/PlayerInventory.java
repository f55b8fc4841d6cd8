//Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.inventory;

public class PlayerInventory
{
   //null while the hand is empty
   private ItemStack itemInHand;

   public ItemStack getItemInHand()
   {
      return itemInHand;
   }

   public void setItemInHand(ItemStack item)
   {
      itemInHand = item;
   }
}
