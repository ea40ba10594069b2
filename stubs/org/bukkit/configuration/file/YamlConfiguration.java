// Stand-in for the Bukkit API: a configuration read from and written to a YAML file through snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends MemorySection {

	// An unreadable file gives an empty configuration.
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			fill(config, new Yaml().load(reader));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return config;
	}

	private static void fill(MemorySection section, Map<?, ?> values) {
		if (values != null) values.forEach((key, value) -> {
			if (value instanceof Map) fill((MemorySection) section.createSection(String.valueOf(key)), (Map<?, ?>) value);
			else section.set(String.valueOf(key), value);
		});
	}

	/**
	 * Bukkit creates missing parent folders before writing; this stub writes straight to the file.
	 */
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(toMap(this), writer);
		}
	}

	private static Map<String, Object> toMap(MemorySection section) {
		Map<String, Object> values = new LinkedHashMap<>();
		for (String key : section.getKeys(false)) {
			Object value = section.get(key);
			values.put(key, value instanceof MemorySection ? toMap((MemorySection) value) : value);
		}
		return values;
	}
}
