//Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender
{
   private final String name;
   private final List<String> messages = new ArrayList<String>();

   public CommandSender(String name)
   {
      this.name = name;
   }

   public String getName()
   {
      return name;
   }

   public void sendMessage(String message)
   {
      // Messages are kept and printed to standard output rather than delivered to the sender.
      messages.add(message);
      System.out.println(name + " is told: " + message);
   }

   public List<String> getMessages()
   {
      return messages;
   }
}
