// Stand-in for the Bukkit API: a section kept in memory, its keys single names (no dotted paths).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
	private final Map<String, Object> map = new LinkedHashMap<>();

	/**
	 * deep is ignored here, so nested keys are never listed, whereas Bukkit lists them when deep
	 * is true.
	 */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(map.keySet());
	}

	public boolean isSet(String path) {
		return map.containsKey(path);
	}

	public Object get(String path) {
		return map.get(path);
	}

	public void set(String path, Object value) {
		if (value == null) map.remove(path);
		else map.put(path, value);
	}

	public ConfigurationSection createSection(String path) {
		MemorySection section = new MemorySection();
		map.put(path, section);
		return section;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return isConfigurationSection(path) ? (ConfigurationSection) get(path) : null;
	}

	public boolean isConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean isBoolean(String path) {
		return get(path) instanceof Boolean;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/**
	 * Every element, maps and null included, becomes text here; Bukkit keeps only strings and
	 * primitive wrappers.
	 */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List)
			for (Object value : (List<?>) get(path))
				list.add(String.valueOf(value));
		return list;
	}
}
