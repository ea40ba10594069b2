package me.seltatec.Dependencies;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base of a plug-in: it listens to its own event handlers and starts and stops through enable()
 * and disable().
 */
public abstract class UtilPlugin extends JavaPlugin implements Listener {
	
	public abstract String getMinUtilVersion();
	
	public abstract void enable();
	
	public abstract void disable();
	
	@Override
	public void onEnable(){
		// The plug-in is its own listener, registered before enable() runs so its handlers are
		// live from the start.
		Bukkit.getPluginManager().registerEvents(this, this);
		enable();
	}
	
	@Override
	public void onDisable(){
		disable();
	}

}
