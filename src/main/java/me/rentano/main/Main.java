/*
 * Plugin entry point that reads the prefix and countdown from config on enable and handles the
 * /vote command, routing help, starting a kick vote through one shared KickVote, and recording yes
 * or no ballots while that vote is active.
 */
package me.rentano.main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

  KickVote kick;
  String prefix;
  int countdown;

  public void onEnable(){
    kick = new KickVote();
    // Copies default keys into the live config and saves it, so prefix and countdown fall back to
    // bundled defaults.
    getConfig().options().copyDefaults(true);
    saveConfig();

    prefix = ChatColor.RED + "[" + getConfig().getString("prefix") + "] ";
    countdown = getConfig().getInt("countdown");
    // Countdowns below 5 would make the five-second warning's delay negative, so the plugin
    // disables itself instead; the prefix is still passed on afterwards.
    if(countdown >= 5){
    kick.setCountdown(countdown);
    }else{
      Bukkit.broadcastMessage(prefix + ChatColor.DARK_RED + "The plugin has been disabled because:");
      Bukkit.broadcastMessage(prefix + ChatColor.DARK_RED + "minimum countdown seconds = 5");
      Bukkit.getPluginManager().disablePlugin(this);
    }

    kick.setPrefix(prefix);
  }

  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
    if (!(sender instanceof Player)) {
      // Returning false makes Bukkit show the command's usage; console senders cannot vote.
      return false;
    }
    final Player p = (Player) sender;

    if (cmd.getName().equalsIgnoreCase("vote")) {

      if (args.length == 0) {
        p.sendMessage(prefix + ChatColor.AQUA + "/vote help");
        return true;
      }

      if (args[0].equalsIgnoreCase("help")) {
        p.sendMessage(prefix + ChatColor.AQUA + "/vote kick Player");
        p.sendMessage(prefix + ChatColor.AQUA + "/vote yes/y");
        p.sendMessage(prefix + ChatColor.AQUA + "/vote no/n");
        return true;
      }

      if (args[0].equalsIgnoreCase("kick")) {
        if (p.hasPermission("vote.kick.start")) {

          if (args.length == 1) {
            p.sendMessage(prefix + ChatColor.DARK_RED + "No player found!");
            return true;
          }
          // getPlayer can return null for an unknown name; the contains check below then fails, so
          // a null target never reaches KickVote.
          Player target = Bukkit.getServer().getPlayer(args[1]);

          // Only one vote at a time: a busy vote or missing target gives the same refusal.
          if (!kick.getBussy() && Bukkit.getOnlinePlayers().contains(target)) {
            kick.setBussy();
            kick.setTarget(target);
            kick.setVoter(p);
            kick.start(this);
            Bukkit.broadcastMessage(prefix + ChatColor.DARK_PURPLE + "-------------------------");
            Bukkit.broadcastMessage(prefix + ChatColor.AQUA + "Player: " + p.getDisplayName() + " has a kickvote started against " + target.getDisplayName());
            return true;
          } else {
            p.sendMessage(prefix + ChatColor.DARK_RED + "Player not found or all ready started!");
            return true;
          }

        } else {
          p.sendMessage(prefix + ChatColor.DARK_RED + "No permission!");
          return true;
        }
      }

      // Without vote.vote every remaining subcommand, even an unknown one, gets the permission
      // message.
      if (p.hasPermission("vote.vote")) {
        if (args[0].equalsIgnoreCase("y") || args[0].equalsIgnoreCase("yes")) {
            if (kick.getBussy()) {
              // Ballots are keyed by display name, so the same name voting again replaces the
              // earlier choice.
              kick.addYes(p.getDisplayName());
              p.sendMessage(prefix + ChatColor.GREEN + "You voted yes!");
              return true;
            } else {
              p.sendMessage(prefix + ChatColor.DARK_RED + "There is no voting!");
              return true;
            }


          }
          else if(args[0].equalsIgnoreCase("n") || args[0].equalsIgnoreCase("no")){
          if (kick.getBussy()) {
            kick.addNo(p.getDisplayName());
            p.sendMessage(prefix + "You voted no!");
            return true;
          } else {
            p.sendMessage(prefix + ChatColor.DARK_RED + "There is no voting!");
            return true;
          }
          }
      } else {
        p.sendMessage(prefix + ChatColor.DARK_RED + "No permission!");
        return true;
      }
      // Reached only by a permitted player whose argument is none of the known subcommands.
      p.sendMessage(prefix + ChatColor.DARK_RED + "Command not found!");
      return true;

    }
    return false;
  }
}
