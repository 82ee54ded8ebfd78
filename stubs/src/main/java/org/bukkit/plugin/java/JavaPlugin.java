// Stand-in of the Bukkit API, not the real one.
package org.bukkit.plugin.java;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
  public boolean enabled = true;
  public FileConfiguration config;

  public void onEnable(){
  }
  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
    return false;
  }
  /**
   * Returns the preset field; Bukkit loads it lazily.
   */
  public FileConfiguration getConfig(){
    return config;
  }
  public void saveConfig(){
    config.save();
  }
}
