// Stand-in of the Bukkit API, not the real one: messages go to standard output.
package org.bukkit.entity;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
  final String name;
  final List<String> permissions;

  public Player(String name, List<String> permissions){
    this.name = name;
    this.permissions = permissions;
  }

  public void sendMessage(String message){
    System.out.println(name + ": " + ChatColor.stripColor(message));
  }
  public boolean hasPermission(String permission){
    return permissions.contains(permission);
  }
  public String getDisplayName(){
    return name;
  }
  /**
   * Prints the reason and leaves the online list; Bukkit disconnects the player.
   */
  public void kickPlayer(String reason){
    sendMessage(reason);
    Bukkit.getOnlinePlayers().remove(this);
  }
}
