// Stand-in of a Bukkit server, scheduler and plug-in manager, not a real one: it loads the plug-in
// and hands it each line of standard input ("alice vote kick bob") between ticks, on one thread.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
  final Map<String, Player> players = new LinkedHashMap<String, Player>();
  final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
  long ticks;
  final Map<String, Object> commands;
  final JavaPlugin plugin;

  @SuppressWarnings("unchecked")
  public Server(File folder, String... players) throws Exception {
    Bukkit.server = this;
    for(String player : players){
      String[] words = player.split("[:,]");
      this.players.put(words[0].toLowerCase(), new Player(words[0], Arrays.asList(words).subList(1, words.length)));
    }
    Yaml yaml = new Yaml();
    Map<String, Object> description = yaml.load(getClass().getResourceAsStream("/plugin.yml"));
    commands = (Map<String, Object>) description.get("commands");
    plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
    File config = new File(folder, "plugins/" + description.get("name") + "/config.yml");
    plugin.config = new FileConfiguration(yaml.<Map<String, Object>>load(getClass().getResourceAsStream("/config.yml")), config);
    plugin.onEnable();
  }

  public Player getPlayer(String name){
    return players.get(name.toLowerCase());
  }
  /**
   * Returns the server itself, not a BukkitScheduler as in Bukkit.
   */
  public Server getScheduler(){
    return this;
  }
  /**
   * Ignores the plug-in and returns no task id, unlike Bukkit; keying by Runnable means scheduling
   * the same one again replaces its due tick instead of adding a task.
   */
  public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay){
    tasks.put(task, ticks + delay);
  }
  public void tick(){
    ticks++;
    for(Runnable task : new ArrayList<Runnable>(tasks.keySet())){
      if(tasks.get(task) <= ticks){
        tasks.remove(task);
        task.run();
      }
    }
  }
  /**
   * Only clears the flag; Bukkit's disablePlugin also calls onDisable.
   */
  public void disablePlugin(JavaPlugin plugin){
    plugin.enabled = false;
  }

  public void dispatch(String line){
    String[] words = line.trim().split(" +");
    Player p = getPlayer(words[0]);
    if(p == null){
      System.out.println("console: " + words[0] + " is not online");
    }else if(words.length == 1 || !commands.containsKey(words[1])){
      p.sendMessage("Unknown command.");
    }else if(!plugin.enabled){
      p.sendMessage("This plug-in is disabled.");
    }else{
      plugin.onCommand(p, new Command(words[1]), words[1], Arrays.copyOfRange(words, 2, words.length));
    }
  }

  public static void main(String[] args) throws Exception {
    Server server = new Server(new File("."), args);
    final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
    new Thread(new Runnable() {
      public void run(){
        for(Scanner in = new Scanner(System.in); in.hasNextLine();){
          lines.add(in.nextLine());
        }
        lines.add("stop");
      }
    }).start();
    for(long next = System.currentTimeMillis();;){
      String line = lines.poll(next - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
      if(line == null){
        server.tick();
        next += 50;
      }else if(line.equals("stop")){
        System.exit(0);
      }else{
        server.dispatch(line);
      }
    }
  }
}
