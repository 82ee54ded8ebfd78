// Stand-in of the Bukkit API, not the real one.
package org.bukkit;

public enum ChatColor {
  GREEN, RED, AQUA, LIGHT_PURPLE;

  public String toString(){
    return net.md_5.bungee.api.ChatColor.valueOf(name()).toString();
  }
}
