//Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.block;

public class Block
{
   private int typeId;
   private byte data;

   public Block(int typeId)
   {
      this.typeId = typeId;
   }

   public boolean setTypeIdAndData(int typeId, byte data, boolean applyPhysics)
   {
      this.typeId = typeId;
      this.data = data;
      return true;
   }

   @Override
   public String toString()
   {
      return typeId + ":" + data;
   }
}
