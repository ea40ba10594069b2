package me.seltatec.Dependencies;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One YAML file at a time from the plug-in's data folder: load it, read or change it, save it back.
 */
public class IConfig {
	
	private final JavaPlugin plugin;
	private File file;
	private YamlConfiguration config;
	
	public IConfig(JavaPlugin plugin){
		this.plugin = plugin;
	}
	
	// A missing file loads as an empty config.
	public void loadConfig(String name){
		file = new File(plugin.getDataFolder(), name);
		config = file.exists() ? YamlConfiguration.loadConfiguration(file) : new YamlConfiguration();
	}
	
	public YamlConfiguration getConfig(){
		return config;
	}
	
	/**
	 * loadConfig must run first; until it does, file and config are null.
	 */
	public void saveConfig(){
		// Makes the data folder if it is not there yet.
		file.getParentFile().mkdirs();
		try {
			config.save(file);
		} catch (IOException e) {
			// A failed save is only printed; the caller is not told and the file may be left
			// unwritten.
			e.printStackTrace();
		}
	}

}
