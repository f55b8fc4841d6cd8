//Stand-in for the client of an online plug-in stats service, which can't be reached here: it sends nothing.
package com.ixvotec.place;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics
{
   private final JavaPlugin plugin;

   public Metrics(JavaPlugin plugin) throws IOException
   {
      this.plugin = plugin;
   }

   public boolean start()
   {
      plugin.getLogger().info("No stats service is here: Metrics sends nothing.");
      return false;
   }
}
