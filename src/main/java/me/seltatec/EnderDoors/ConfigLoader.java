/*
 * Moves plugin state between YAML files and the static registries (Space.spacemap, Space.spaces,
 * Main.exits, Door.doors), and builds the door recipe from config.yml. load reads spaces.yml,
 * exits.yml, doors.yml and then config.yml through cl, which must be assigned first. save writes
 * the first three files back, loading each one before filling it and saving it after. Missing or
 * unusable values are written back as defaults.
 */
package me.seltatec.EnderDoors;

import java.util.UUID;

import me.seltatec.Dependencies.IConfig;
import me.seltatec.Dependencies.ILocation;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;

public class ConfigLoader {
	
	public static IConfig cl;

	public static void load() {
		
		cl.loadConfig("spaces.yml");
		ConfigurationSection config = cl.getConfig().getConfigurationSection("spaces");
		
		
		if (config != null) {
		
			Space space;
			for (String key : config.getKeys(false)) {
				// Each key under spaces is a space's UUID; a key that is not a UUID makes
				// UUID.fromString throw, which ends the load here.
				UUID id = UUID.fromString(key);
				ConfigurationSection path = config.getConfigurationSection(key);
				int x = path.getInt("x");
				
				int y = path.getInt("y");
				
				int z = path.getInt("z");
				
				
				
				space = new Space(x, y, z);
				Space.spacemap.put(id, space);
			}
		
		}
		config = cl.getConfig();
		// The count sits at the file's root, not under spaces; when it is absent, get stores the
		// current Space.spaces as the default and keeps it.
		Space.spaces = (int)get(config, "total", Space.spaces);
		
		//EXITS
		cl.loadConfig("exits.yml");
		config = cl.getConfig().getConfigurationSection("exits");
		
		if (config != null) {
			
			for (String key : config.getKeys(false)) {
				UUID id = UUID.fromString(key);
				ILocation l = new ILocation(config.getConfigurationSection(key));
				Main.exits.put(id, l);
				
			}
		}
		
		cl.loadConfig("doors.yml");
		config = cl.getConfig().getConfigurationSection("doors");
		
		if (config != null) {
			
			for (String key : config.getKeys(false)) {
				// Door keys are ignored: save names them 0, 1, 2 and so on, and each section is
				// appended to the registry in iteration order.
				Door.doors.add(new Door(config.getConfigurationSection(key)));
			}
		}
		
		cl.loadConfig("config.yml");
		config = cl.getConfig();

		// Default grid: obsidian corners, eyes of ender on the edges and an iron door in the
		// centre, used wherever config.yml lacks a usable door-recipe.
		ShapedRecipe r = new ShapedRecipe(Main.dooritem).shape("oeo","ede","oeo").setIngredient('o', Material.OBSIDIAN).setIngredient('e', Material.EYE_OF_ENDER).setIngredient('d', Material.IRON_DOOR);
		Main.doorrecipe = getRecipe(config, "door-recipe", r);
    			
		cl.saveConfig();
	}
	
	public static void save() {
		
		cl.loadConfig("spaces.yml");
		// createSection replaces any existing spaces section with an empty one, so entries no
		// longer in spacemap are dropped from the file.
		ConfigurationSection config = cl.getConfig().createSection("spaces");
		
		for(UUID id : Space.spacemap.keySet()) {
			Space s = Space.spacemap.get(id);
			ConfigurationSection path = config.createSection(id.toString());
			
			path.set("x", s.x);
			path.set("y", s.y);
			path.set("z", s.z);
		}
		config = cl.getConfig();
		config.set("total", Space.spaces);
		
		cl.saveConfig();
		
		//EXITS
		cl.loadConfig("exits.yml");
		config = cl.getConfig().createSection("exits");
		ConfigurationSection path;
		
		for (UUID id : Main.exits.keySet()) {
			path = config.createSection(id.toString());
			Main.exits.get(id).addToSection(path);
		}
		
		cl.saveConfig();
		
		//Doors
		cl.loadConfig("doors.yml");
		config = cl.getConfig().createSection("doors");
		
		int i = 0;
		for (Door d : Door.doors) {
			path = config.createSection(String.valueOf(i));
			d.addToSection(path);
			i++;
		}
		
		cl.saveConfig();
		
	}
	
	
	/**
	 * Returns the stored value when the key is set; otherwise stores def under the key and returns
	 * def.
	 */
	public static Object get(ConfigurationSection path, String key, Object def) {
		if (path.isSet(key)) {
			return path.get(key);
		}
		path.set(key, def);
		return def;
	}
	
	/**
	 * Slots 1 to 9 map the 3x3 grid left to right, top to bottom. If no slot names a known
	 * material, all nine are rewritten from def's grid and that grid is used. The result keeps
	 * def's output item and is shaped unless the shapeless flag, which defaults to def's type,
	 * says otherwise.
	 */
	public static Recipe getRecipe(ConfigurationSection path, String key, Recipe def) {
    	boolean shapeless = false;
    	
    	
    	if (path.isConfigurationSection(key)) {
    		path = path.getConfigurationSection(key);
    	} else {
    		path = path.createSection(key);
    	}
    	
    	if (path.isBoolean("shapeless")) {
    		shapeless = path.getBoolean("shapeless");
    	} else {
    		if (def instanceof ShapelessRecipe) {
    			shapeless = true;
    		}
    		path.set("shapeless", shapeless);
    	}
    	
    	Material[] items = getRecipeMaterials(def);
    	
    	Material[] output = new Material[9];
    	boolean exists = false;
    	for (int i = 0; i < 9; i++) {
    		String k = String.valueOf((i+1));
    		if (path.isSet(k)) {
    			Material m = getMaterial(path.get(k));
    			if (m != null) {
    				exists = true;
    				output[i] = m;
    			} else {
    				// Only a slot that is set but does not resolve is reset; unset slots stay
    				// unset and empty.
    				path.set(k, "none");
    			}
    		}
     	}
    	
    	if (!exists) {
    		for (int i = 0; i < 9; i++) {
    			String s = "none";
    			if (items[i] != null) {
    				s = items[i].toString().toLowerCase();
    			}
    			path.set(String.valueOf(i + 1), s);
    		}
    		output = items.clone();
    	}
    	
    	if (shapeless) {
    		ShapelessRecipe s = new ShapelessRecipe(def.getResult());
    		
    		for(Material m : output) {
    			if (m!= null) s.addIngredient(m);
    		}
    		return s;
    	} else {
    		ShapedRecipe s = new ShapedRecipe(def.getResult());
    		
    		// Cell i is keyed by the digit i, so output[4] fills the centre character '4'.
    		s.shape("012","345","678");
    		
    		for(int i = 0; i < 9; i++) {
    			if (output[i] != null) {
    				s.setIngredient(String.valueOf(i).charAt(0), output[i]);
    			}
    		}
    		
    		return s;
    		
    	}
    }
    
    /**
     * Shapeless ingredients fill slots from 0 in list order and leave the rest null. A shaped
     * recipe is read cell by cell and needs a 3x3 shape.
     */
    public static Material[] getRecipeMaterials(Recipe recipe) {
    	
    	Material[] r = new Material[9];
    	
    	int index = 0;
    	
    	if (recipe instanceof ShapelessRecipe) {
    		ShapelessRecipe rec = (ShapelessRecipe)recipe;
    		
    		for (ItemStack i : rec.getIngredientList())  {
    			r[index] = i.getType();
    			index++;
    		}
    		
    		return r;
    	} else {
    		ShapedRecipe rec = (ShapedRecipe)recipe;
    		
    		for(int i = 0; i < 9; i++) {
    			// For i = 5, row = 1 and column = 5 - 3 = 2, the last cell of the middle row.
    			int row = i / 3;
    			char ch = rec.getShape()[row].charAt(i - row * 3);
    			
    			ItemStack item = rec.getIngredientMap().get(ch);
    			
    			if (item != null) {
    				r[index] = item.getType();
        		} else {
        			r[index] = null;
        		}
    			index++;
    		}
    		
    		return r;
    	}
    }
	
	/**
	 * Stores def's lowercase name when the key is missing, and overwrites a stored value that
	 * names no material with it; both cases return def.
	 */
	public static Material getMaterial(ConfigurationSection path, String key, Material def) {
		Object value = get(path, key, def.toString().toLowerCase());
		
		if (value == null) {
			return def;
		}
		
		Material r = getMaterial(value);
		
		if (r == null) {
			path.set(key, def.toString().toLowerCase());
			return def;
		}
		
		return r;
		
	}
	
	/**
	 * Tries the value as a boxed int id first. Any exception from the cast, or an id with no
	 * material, falls through to lookup by name.
	 */
	public static Material getMaterial(Object o) {
		
		boolean failed = false;
		
		Material m = null;
		
		try {
			int i = (int)o;
			m = Material.getMaterial(i);
			if (m == null) {
				failed = true;
			}
		} catch (Exception e) {
			failed = true;
		}
		
		if (failed) {
			// Any other value is matched by its text, so an unknown id gives null.
			char[] stringarray = String.valueOf(o).trim().toCharArray();
			int index = 0;
			for (char c : stringarray) {
				// Uppercasing lets a config name such as obsidian match OBSIDIAN.
				stringarray[index] = Character.toUpperCase(c);
				index++;
			}
			
			String s = new String(stringarray);
			
			m = Material.getMaterial(s);
			
			return m;
		} else {
			return m;
		}
	}

}
