/*
 * Runs one timed kick vote at a time: a caller sets target, voter and busy flag, then start
 * schedules a tally warning and a final result, while votes gather in two shared name lists that
 * the result task judges and clears.
 */
package me.rentano.main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class KickVote {
  public boolean bussy = false;
  static String prefix;
  static int countdown;
  Player target;
  Player voter;

  /**
   * Static, so all instances share these ballots, stored as display names.
   */
  static ArrayList<String> yes = new ArrayList<String>();
  static ArrayList<String> no = new ArrayList<String>();

  public void setPrefix(String pre){
  prefix = pre;
  }
  public void setCountdown(int count){
    countdown = count;
  }

  public void reset(){
    yes.clear();
    no.clear();
  }

  public void setBussy(){
    // Flips, not sets, so it starts a vote only when called while false.
    bussy = !bussy;
  }

  public boolean getBussy(){
    return bussy;
  }

  public void setTarget(Player t){
    target = t;
  }
  public void setVoter(Player p){
    voter = p;
  }
  public void addYes(String player){
    // Removing from both lists first keeps one vote per name and lets a player switch sides.
    yes.remove(player);
    no.remove(player);
    yes.add(player);
  }
  public ArrayList<String> getYes(){
    return yes;
  }
  public void addNo(String player){
    yes.remove(player);
    no.remove(player);
    no.add(player);
  }
  public ArrayList<String> getNo(){
    return no;
  }

  public void start(final Main main){
    // Delays are ticks at 20 per second: countdown 30 gives the result at 600 ticks and the
    // warning at 500.
    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
      public void run() {
        kickBereken();
        // clear the votes so they don't carry over into the next vote
        reset();
        bussy = false;
      }
    }, 20 * countdown);
    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
      public void run() {
        Bukkit.broadcastMessage(prefix + ChatColor.GREEN + "Yes: " + yes.size() + ChatColor.RED + " No: " + no.size());
        Bukkit.broadcastMessage(prefix + ChatColor.AQUA + "5 Seconds left!");
      }
    }, 20 * (countdown-5));
  }

  private void kickBereken(){
    // Exactly one branch matches; a tie, even zero to zero, kicks nobody.
    if(yes.size() > no.size()){
      target.kickPlayer(ChatColor.RED + "You have been voteKicked!");
      Bukkit.broadcastMessage(prefix + ChatColor.GREEN + "Player: " + ChatColor.RED + target.getDisplayName() + ChatColor.GREEN + " has been kicked by: " + ChatColor.RED + voter.getDisplayName());
    }
    if(no.size() > yes.size()){
      Bukkit.broadcastMessage(prefix + ChatColor.LIGHT_PURPLE + "The vote has been expired!" + ChatColor.RED + " Not enouch votes!");
    }
    if(yes.size() == no.size()){
      Bukkit.broadcastMessage(prefix + ChatColor.LIGHT_PURPLE + "The vote has been expired!" + ChatColor.RED + " The votes are equal!");
    }
  }
}
