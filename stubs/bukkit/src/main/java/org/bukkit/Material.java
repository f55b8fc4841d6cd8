//Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

public enum Material
{
   STONE(1, true), GRASS(2, true), DIRT(3, true), WOOL(35, true), STICK(280, false);

   private final int id;
   private final boolean block;

   Material(int id, boolean block)
   {
      this.id = id;
      this.block = block;
   }

   public int getId()
   {
      return id;
   }

   public boolean isBlock()
   {
      return block;
   }
}
