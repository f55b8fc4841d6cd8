//Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
   private final Material type;
   private ItemMeta meta = new ItemMeta();

   public ItemStack(Material type)
   {
      this.type = type;
   }

   public Material getType()
   {
      return type;
   }

   //A copy: edits reach the stack only through setItemMeta
   public ItemMeta getItemMeta()
   {
      return meta.clone();
   }

   public boolean setItemMeta(ItemMeta meta)
   {
      this.meta = meta.clone();
      return true;
   }
}
