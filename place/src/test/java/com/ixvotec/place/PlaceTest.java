/*
 * Drives the place plug-in through the stub server. Each test starts a server over a temporary
 * plugins folder, gives a player a held item and a permission, dispatches /place commands and then
 * fires a placement with server.place. The assertions read back the held item's name and lore, the
 * placed block as "id:data", and the messages each sender collected.
 */
package com.ixvotec.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlaceTest
{
   private static final String RED = ChatColor.RED.toString();

   /**
    * Each test gets a fresh folder, so a config the plug-in saves never reaches another test; only
    * a restart inside the same test sees it.
    */
   @Rule
   public TemporaryFolder plugins = new TemporaryFolder();

   /**
    * Each call builds a new server and enables the plug-in afresh, so the config is read from the
    * folder again.
    */
   private Server start() throws Exception
   {
      Server server = new Server(plugins.getRoot());
      server.load(getClass().getClassLoader());
      return server;
   }

   /**
    * The server makes the player the first time a name is used and gives back that same player
    * later.
    */
   private Player holding(Server server, String name, Material type, String permission)
   {
      Player player = server.getPlayer(name);
      player.getInventory().setItemInHand(new ItemStack(type));
      player.addPermission(permission);
      return player;
   }

   private String heldName(Player player)
   {
      return player.getInventory().getItemInHand().getItemMeta().getDisplayName();
   }

   @Test
   public void markedBlockIsPlacedAsItsIdAndData() throws Exception
   {
      Server server = start();
      Player alice = holding(server, "alice", Material.WOOL, "voxelightplace.35");
      server.dispatch(alice, "place 35:14");
      assertEquals("35:14", heldName(alice));
      assertEquals(Arrays.asList("IxvotecPlaceBlock: 35", "Owner: alice"), alice.getInventory().getItemInHand().getItemMeta().getLore());
      // The stub block starts as the held type with data 0, so "35:14" shows the plug-in set the
      // data from the marked name.
      assertEquals("35:14", String.valueOf(server.place(alice)));
      assertEquals(Collections.emptyList(), alice.getMessages());
   }

   @Test
   public void commandErrorsMarkNothing() throws Exception
   {
      Server server = start();
      Player alice = holding(server, "alice", Material.WOOL, "voxelightplace.35");
      ItemStack wool = alice.getInventory().getItemInHand();
      // In order, these commands give the format error twice, then the item-ID error, then the
      // data error, then the permission error, since alice may only use id 35.
      for (String command : new String[] {"place", "place 35 1", "place glass:1", "place 35:x", "place 1:0"})
      {
         server.dispatch(alice, command);
      }
      // The console has no hand, and the test expects it to get no message at all.
      server.dispatch(server.getConsole(), "place 35");
      // A stick is not a block, so it stays unnamed and gets the hand message, and so does the
      // empty hand that follows.
      alice.getInventory().setItemInHand(new ItemStack(Material.STICK));
      server.dispatch(alice, "place 35");
      assertFalse(alice.getInventory().getItemInHand().getItemMeta().hasDisplayName());
      alice.getInventory().setItemInHand(null);
      server.dispatch(alice, "place 35");
      // The stack taken before the errors is checked here, because the hand now holds nothing.
      assertFalse(wool.getItemMeta().hasDisplayName());
      String format = RED + "Error, The correct format is /place [blockId]:[blockData]";
      String hand = RED + "You need to have a block in your hand to use this command!";
      assertEquals(Arrays.asList(format, format, RED + "Error, please make sure the item ID is a number or a valid block name!",
         RED + "Error, please make sure the data value is a number!", RED + "You do not have permission to use this block!", hand, hand), alice.getMessages());
      assertEquals(Collections.emptyList(), server.getConsole().getMessages());
   }

   @Test
   public void placementRefusesOtherOwnersAndAlteredNames() throws Exception
   {
      Server server = start();
      Player alice = holding(server, "alice", Material.WOOL, "voxelightplace.*");
      server.dispatch(alice, "place 35:14");
      Player bob = server.getPlayer("bob");
      // bob is handed alice's marked stack itself, and its lore still names alice as the owner.
      bob.getInventory().setItemInHand(alice.getInventory().getItemInHand());
      assertEquals(null, server.place(bob));
      assertEquals(Arrays.asList(RED + "Error, this does not belong to you!"), bob.getMessages());

      ItemMeta renamed = alice.getInventory().getItemInHand().getItemMeta();
      // Only the name changes here, while the lore still says 35, and this must be caught as an
      // altered block.
      renamed.setDisplayName("1:0");
      alice.getInventory().getItemInHand().setItemMeta(renamed);
      assertEquals(null, server.place(alice));
      assertEquals(Arrays.asList(RED + "Error, this block has been altered!"), alice.getMessages());

      Player carol = holding(server, "carol", Material.STONE, "none");
      // An unmarked stone is left alone: it places as 1:0 and sends no message.
      assertEquals("1:0", String.valueOf(server.place(carol)));
      assertEquals(Collections.emptyList(), carol.getMessages());
   }

   @Test
   public void blockNamesComeFromShippedAndEditedConfig() throws Exception
   {
      Server server = start();
      Player alice = holding(server, "alice", Material.WOOL, "voxelightplace.*");
      server.dispatch(alice, "place wool:3");
      assertEquals("35:3", heldName(alice));
      assertEquals("35:3", String.valueOf(server.place(alice)));
      File config = new File(plugins.getRoot(), "Place/config.yml");
      // The first start saved the shipped defaults under a folder named for the plug-in.
      assertTrue(new String(Files.readAllBytes(config.toPath()), "UTF-8").contains("35=wool"));

      // The new list holds a malformed entry. The restart must skip it with no message and still
      // map glass and stone, and a name given with no data marks data 0.
      Files.write(config.toPath(), "Blocks:\n- 20=glass\n- broken\n- 1=stone\n".getBytes("UTF-8"));
      server = start();
      Player bob = holding(server, "bob", Material.WOOL, "voxelightplace.*");
      server.dispatch(bob, "place glass:2");
      assertEquals("20:2", String.valueOf(server.place(bob)));
      server.dispatch(bob, "place stone");
      assertEquals("1:0", heldName(bob));
      assertEquals(Collections.emptyList(), bob.getMessages());
   }
}
