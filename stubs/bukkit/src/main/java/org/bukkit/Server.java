//Stand-in for the game server, which no registry here serves: it loads one plug-in, routes its commands and fires its block placements.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
   private final File pluginsFolder;
   private final PluginManager pluginManager = new PluginManager();
   private final Map<String, Player> players = new HashMap<String, Player>();
   private final CommandSender console = new CommandSender("CONSOLE");
   private JavaPlugin plugin;
   private Map<String, Object> commands;

   public Server(File pluginsFolder)
   {
      this.pluginsFolder = pluginsFolder;
   }

   //Reads plugin.yml from the loader, creates the main class and enables it
   public JavaPlugin load(ClassLoader loader) throws Exception
   {
      Map<String, Object> description;
      try (InputStream in = loader.getResourceAsStream("plugin.yml"))
      {
         description = new Yaml().load(in);
      }
      String name = (String) description.get("name");
      commands = (Map<String, Object>) description.get("commands");
      plugin = loader.loadClass((String) description.get("main")).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
      plugin.init(this, name, new File(pluginsFolder, name));
      plugin.onEnable();
      return plugin;
   }

   public PluginManager getPluginManager()
   {
      return pluginManager;
   }

   public CommandSender getConsole()
   {
      return console;
   }

   //Players are made when first named
   public Player getPlayer(String name)
   {
      if (!players.containsKey(name))
      {
         players.put(name, new Player(name));
      }
      return players.get(name);
   }

   //A command line without its leading slash, such as "place 35:14"
   public boolean dispatch(CommandSender sender, String commandLine)
   {
      String[] words = commandLine.trim().split(" +");
      String label = words[0].toLowerCase();
      if (!commands.containsKey(label))
      {
         sender.sendMessage("Unknown command.");
         return false;
      }
      // Aliases are not looked up here, and a false result is only returned, where Bukkit would
      // send the command's usage text from plugin.yml.
      return plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length));
   }

   //Places the held block; gives the block that stands, or null when nothing was placed
   public Block place(Player player) throws Exception
   {
      ItemStack held = player.getInventory().getItemInHand();
      if (held == null || !held.getType().isBlock())
      {
         return null;
      }
      BlockPlaceEvent event = new BlockPlaceEvent(new Block(held.getType().getId()), player);
      pluginManager.callEvent(event);
      return event.isCancelled() ? null : event.getBlockPlaced();
   }

   //Loads the plug-in jar named first, then takes one action a line from standard input
   public static void main(String[] args) throws Exception
   {
      Server server = new Server(new File("plugins"));
      server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
      for (String line = in.readLine(); line != null; line = in.readLine())
      {
         String[] words = Arrays.copyOf(line.trim().split(" +", 3), 3);
         if (words[1] == null)
         {
            continue;
         }
         Player player = server.getPlayer(words[0]);
         if (words[0].equals("console") || words[1].startsWith("/"))
         {
            String commandLine = line.trim().substring(words[0].length()).trim();
            server.dispatch(words[0].equals("console") ? server.getConsole() : player, commandLine.replaceFirst("^/", ""));
         }
         else if (words[1].equals("hold"))
         {
            player.getInventory().setItemInHand(new ItemStack(Material.valueOf(words[2].toUpperCase())));
         }
         else if (words[1].equals("perm"))
         {
            player.addPermission(words[2]);
         }
         else if (words[1].equals("give"))
         {
            server.getPlayer(words[2]).getInventory().setItemInHand(player.getInventory().getItemInHand());
            player.getInventory().setItemInHand(null);
         }
         else if (words[1].equals("place"))
         {
            Block block = server.place(player);
            System.out.println(player.getName() + (block == null ? "'s placement was refused" : " placed " + block));
         }
      }
   }
}
