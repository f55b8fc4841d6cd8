//Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin
{
   private Server server;
   private File dataFolder;
   private Logger logger;
   private FileConfiguration config;

   //Called by the server before onEnable
   public final void init(Server server, String name, File dataFolder)
   {
      this.server = server;
      this.dataFolder = dataFolder;
      logger = Logger.getLogger(name);
   }

   public Server getServer()
   {
      return server;
   }

   public Logger getLogger()
   {
      return logger;
   }

   public FileConfiguration getConfig()
   {
      if (config == null)
      {
         config = new FileConfiguration(getClass().getClassLoader().getResourceAsStream("config.yml"), new File(dataFolder, "config.yml"));
      }
      return config;
   }

   public void saveConfig()
   {
      // A failed write throws UncheckedIOException here, where Bukkit's saveConfig logs the error
      // instead.
      getConfig().save();
   }

   public void onEnable()
   {
   }

   public void onDisable()
   {
   }

   public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
   {
      return false;
   }
}
