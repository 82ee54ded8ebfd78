// Stand-in of the Bukkit API, not the real one.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public class Bukkit {
  static Server server;

  public static Server getServer(){
    return server;
  }
  public static Collection<Player> getOnlinePlayers(){
    return server.players.values();
  }
  public static void broadcastMessage(String message){
    for(Player p : getOnlinePlayers()){
      p.sendMessage(message);
    }
  }
  /**
   * Gives the server itself; Bukkit returns a PluginManager.
   */
  public static Server getPluginManager(){
    return server;
  }
}
