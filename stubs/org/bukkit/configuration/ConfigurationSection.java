// Stand-in for the Bukkit API: a section of a configuration.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);

	boolean isSet(String path);

	Object get(String path);

	void set(String path, Object value);

	ConfigurationSection createSection(String path);

	ConfigurationSection getConfigurationSection(String path);

	boolean isConfigurationSection(String path);

	int getInt(String path);

	boolean isBoolean(String path);

	boolean getBoolean(String path);

	String getString(String path);

	List<String> getStringList(String path);
}
