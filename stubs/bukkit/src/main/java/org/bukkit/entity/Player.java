//Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender
{
   private final PlayerInventory inventory = new PlayerInventory();
   private final Set<String> permissions = new HashSet<String>();

   public Player(String name)
   {
      super(name);
   }

   public PlayerInventory getInventory()
   {
      return inventory;
   }

   public boolean hasPermission(String permission)
   {
      // Only names added exactly count here; Bukkit also grants permissions by op status and by
      // plugin.yml defaults.
      return permissions.contains(permission);
   }

   public void addPermission(String permission)
   {
      permissions.add(permission);
   }
}
