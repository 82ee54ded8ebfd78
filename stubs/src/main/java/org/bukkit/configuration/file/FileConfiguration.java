// Stand-in of the Bukkit API, not the real one: config.yml in the data folder over the defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
  final Map<String, Object> values = new LinkedHashMap<String, Object>();
  final Map<String, Object> defaults;
  final File file;
  boolean copyDefaults;

  public FileConfiguration(Map<String, Object> defaults, File file) throws IOException {
    this.defaults = defaults;
    this.file = file;
    if(file.exists()){
      values.putAll(new Yaml().<Map<String, Object>>load(new String(Files.readAllBytes(file.toPath()))));
    }
  }

  public FileConfiguration options(){
    return this;
  }
  public void copyDefaults(boolean copy){
    copyDefaults = copy;
  }
  public String getString(String key){
    // A missing key gives the text "null" here; Bukkit returns null.
    return String.valueOf(get(key));
  }
  public int getInt(String key){
    Object value = get(key);
    return value instanceof Number ? ((Number) value).intValue() : 0;
  }
  Object get(String key){
    return values.containsKey(key) ? values.get(key) : defaults.get(key);
  }
  /**
   * Bukkit's FileConfiguration has no argument-free save; it takes a file.
   */
  public void save(){
    Map<String, Object> saved = new LinkedHashMap<String, Object>();
    if(copyDefaults){
      saved.putAll(defaults);
    }
    saved.putAll(values);
    file.getParentFile().mkdirs();
    try{
      Files.write(file.toPath(), new Yaml().dumpAsMap(saved).getBytes());
    }catch(IOException e){
      throw new IllegalStateException(e);
    }
  }
}
