package me.seltatec.EnderDoors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import me.seltatec.Dependencies.BlankEnchantment;
import me.seltatec.Dependencies.IConfig;
import me.seltatec.Dependencies.ILocation;
import me.seltatec.Dependencies.UtilPlugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Plugin entry point and listener. Each player gets a room in the shared "EnderDoors" world,
 * entered through Ender Door blocks and left through end portal blocks.
 */
public class Main extends UtilPlugin implements Listener
{
	//player stuff
	static HashMap<UUID, ILocation> exits = new HashMap<UUID, ILocation>();
	
	//static items
	static ItemStack dooritem = new ItemStack(Material.IRON_DOOR); 
	static Recipe doorrecipe;
	
	/**
	 * Players now standing in a door or portal block. A door fires once on entry and not again
	 * until the player steps out, so each teleport also adds the player here.
	 */
	static ArrayList<Player> portal = new ArrayList<Player>();
	
	static Random random = new Random();

	@Override
	public String getMinUtilVersion()
	{
		return "1.0.0";
	}
	
	@Override
	public void enable()
	{
		ConfigLoader.cl = new IConfig(this);
		
		ItemMeta m = dooritem.getItemMeta();
		// This exact display name is what onBlockPlace checks to tell an Ender Door from a plain
		// iron door. Change both together.
		m.setDisplayName("\u00a7dEnder Door");
		dooritem.setItemMeta(m);
		BlankEnchantment.addTo(dooritem);
		
		ConfigLoader.load();
		
		//register Door recipe
		Bukkit.addRecipe(doorrecipe);
		
		//run once the server has started
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable()
		{
			@Override
			public void run()
			{
				//create world
				World w = Bukkit.getWorld("EnderDoors");
				if(w == null)
				{
					WorldCreator wc = new WorldCreator("EnderDoors");
					// The generator id resolves through the plugin named EnderDoors, which returns
					// a Generator from getDefaultWorldGenerator.
					wc.generator("EnderDoors");
					wc.generateStructures(false);
					w = wc.createWorld();
				}
				w.setAnimalSpawnLimit(0);
				w.setMonsterSpawnLimit(0);
				w.setAmbientSpawnLimit(0);
			}
		});
	}
	@Override
	public void disable()
	{
		ConfigLoader.save();
		return;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(sender instanceof Player)
		{
			Player player = (Player) sender;
			
			//enderdoor command
			if(cmd.getName().equalsIgnoreCase("enderdoor"))
			{
				// Clone so the amount change never touches the shared template item.
				ItemStack item = dooritem.clone();
				//check amount arg
				if(args.length > 0)
				{
					try
					{
						//set amount in the item
						item.setAmount(Integer.parseInt(args[0]));
					}
					catch(Exception e)
					{
						player.sendMessage(ChatColor.RED + "Not a valid amount!");
						return true;
					}
				}
				//give items
				player.getInventory().addItem(item);
			}
			//enderroom command
			if(cmd.getName().equalsIgnoreCase("enderroom"))
			{
				// Only the Player overload creates a room. Looking up another player by name
				// returns null if they never had one.
				Space s = null;
				if(args.length == 0) //default
					s = Space.getSpace(player);
				else //try to load different space
				{
					s = Space.getSpace(Bukkit.getOfflinePlayer(args[0]));
					if(s == null) //doesn't exist
					{
						player.sendMessage(ChatColor.RED + "Space doesn't exist!");
						return true;
					}
				}
				//set return position
				if(!player.getWorld().getName().equals("EnderDoors"))
					exits.put(player.getUniqueId(), ILocation.fromLocation(player.getLocation()));
				//load world and teleport
				player.teleport(s.getLocation());
				portal.add(player);
			}
			
			//enderkey
			if(cmd.getName().equalsIgnoreCase("enderkey"))
			{
				//give them eye
				player.getInventory().addItem(makeEye(player));
			}
		}
		// Always returns true, so no usage text is shown. Non-player senders are ignored.
		return true;
	}
	
	//no griefing
	@EventHandler
	public void onEntityExplode(EntityExplodeEvent e)
	{
		// The exploding entity is also removed so it cannot try again inside the rooms.
		if(e.getEntity() != null && e.getEntity().getWorld().getName().equals("EnderDoors"))
		{
			e.setCancelled(true);
			e.getEntity().remove();
		}
	}
	
	//exit from the ender space (called from onplayermove)
	public void exit(Player p)
	{
		//get ilocation
		ILocation e = exits.remove(p.getUniqueId());
		//existed
		if(e != null)
		{
			p.teleport(e.toTPLocation());
			return;
		}
		Door d = Door.getDoor(p);
		if(d != null)
		{
			d.exit(p);
			return;
		}
		d = Door.getRandomDoor();
		if(d != null)
		{
			d.exit(p);
			p.sendMessage(ChatColor.RED + "Entry door no longer exists. Exiting through random door.");
			return;
		}
		p.sendMessage(ChatColor.RED + "No exit door found!");
	}
	
	public void removeExit(Player p) {removeExit(p.getUniqueId());}
	public void removeExit(UUID id)
	{
		//remove exit
		if(exits.containsKey(id))
			exits.remove(id);
	}
	
	//passes to chunk generator
	@Override
	public ChunkGenerator getDefaultWorldGenerator(String worldName, String id)
	{
		return new Generator();
	}
	
	//being in the space means being in its world
	public boolean isInSpace(Player p)
	{
		return p.getWorld().getName().equals("EnderDoors");
	}
	
	//portal control on player enter/exit
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e)
	{
		Player p = e.getPlayer();
		Block b = p.getLocation().getBlock();
		Material m = b.getType();
		boolean inlist = portal.contains(p); //whether they already stepped on portal
		boolean inportal = (m == Material.IRON_DOOR_BLOCK || m == Material.ENDER_PORTAL); //whether they are now in doors
		
		if(inportal && !inlist) //entered portal
		{
			//makes sure present
			Space.getSpace(p);
			//add into list
			portal.add(p);
			// An end portal block inside the room world means leaving. An iron door block anywhere
			// means trying to enter through that door.
			if(m == Material.ENDER_PORTAL && isInSpace(p)) //end world, teleport back
				exit(p);
			else
			{
				Door d = Door.getDoor(b); //get Door
				//check perms and door
				if(p.hasPermission("enderdoors.canuse") && d != null)
					d.enter(p);
			}
		}
		//they're no longer inportal
		if(inlist && !inportal)
			portal.remove(p);
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e)
	{
		//right click
		if(e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK))
		{
			ItemStack i = e.getItem();
			Player p = e.getPlayer();
			boolean inSpace = isInSpace(p);
			Space s = Space.getSpaceFromEye(i);
			if(s != null) //eye has data?
			{
				e.setCancelled(true);
				// Outside the room world a keyed eye is only cancelled. Teleporting to the current
				// spot leaves the player where they are.
				p.teleport(inSpace ? s.getLocation() : p.getLocation());
				if(inSpace) //in space
				{
					p.playSound(p.getLocation(), Sound.ENTITY_ITEM_PICKUP, 2f, 1f);
					portal.add(p);
				}
			}
			//right click block
			if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK))
			{
				if(inSpace)
				{
					//no sleeping
					if(e.getClickedBlock().getType() == Material.BED_BLOCK)
					{
						e.setCancelled(true);
						e.getPlayer().sendMessage(ChatColor.RED + "You cannot use a bed here!");
					}
					//clicked portal, using eye
					else if(e.getClickedBlock().getType() == Material.ENDER_PORTAL && i != null && i.getType() == Material.EYE_OF_ENDER)
					{
						// Overwrites the held eye's key with this player's UUID, changing the item
						// in hand in place.
						makeEyeFromItem(p, i);
						e.setCancelled(true);
						p.teleport(p); //refresh inventory
						return;
					}
				}
				
				//can't use after exitdoors because in next tick
				if(e.getClickedBlock().getType() == Material.IRON_DOOR_BLOCK)
				{
					Door d = Door.getDoor(e.getClickedBlock());
					if(d == null) return;
					//manually open or close
					d.toggleOpen();
					//allow use, handle onplayermove portal alert
				}
			}
		}
	}
	
	/**
	 * Runs at HIGHEST priority and skips events other handlers already cancelled.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockBreak(BlockBreakEvent e)
	{
		if(!e.isCancelled())
		{
			Block b = e.getBlock();
			//check if in end world
			if(e.getPlayer().getWorld().getName().equals("EnderDoors"))
			{
				
				// floorMod keeps negative coordinates in 0..15. For example x = -3 gives 13, which
				// can be broken, and x = -2 gives 14, which is protected. Only 2..13 on every axis
				// lies inside a room, and the rest is its shell.
				int xb = Math.floorMod(b.getX(), 16);
				int yb = Math.floorMod(b.getY(), 16);
				int zb = Math.floorMod(b.getZ(), 16);
				//not in room
				if(xb <= 1 || yb <= 1 || zb <= 1
						|| xb >= 14 || yb >= 14 || zb >= 14)
				{
					e.setCancelled(true);
					return;
				}
			}
			//clicked door block
			if(b.getType() == Material.IRON_DOOR_BLOCK) //possible it's not door
			{
				Door d = Door.getDoor(b);
				if(d == null) return; //not a door
				//damage door
				d.breakDoor(e.getPlayer());
				// The vanilla break is always cancelled, so any damage or removal is left to
				// Door.breakDoor.
				e.setCancelled(true);
			}
		}
	}
	
	//returns whether successfully used eye
	public boolean useEye(ItemStack i, Player p)
	{
		if(i == null) //no item
			return false;
		//get the space
		Space s = Space.getSpaceFromEye(i);
		if(s == null) //not an eye, or it doesn't match
			return false;
		p.teleport(s.getLocation());
		p.playSound(p.getLocation(), Sound.ENTITY_ITEM_PICKUP, 2f, 1f);
		portal.add(p);
		return true;
	}
	public ItemStack makeEye(Player p) {return makeEyeFromItem(p, new ItemStack(Material.EYE_OF_ENDER));}
	public ItemStack makeEyeFromItem(Player p, ItemStack eye)
	{
		ItemMeta meta = eye.getItemMeta();
		//store player UUID in lore
		ArrayList<String> lore = new ArrayList<String>();
		lore.add(p.getUniqueId().toString());
		meta.setLore(lore);
		meta.setDisplayName(ChatColor.LIGHT_PURPLE + p.getDisplayName() + "'s End Key");
		eye.setItemMeta(meta);
		BlankEnchantment.addTo(eye);
		return eye;
	}
	//item frame use
	@EventHandler
	public void onPlayerInteractEntity(PlayerInteractEntityEvent e)
	{
		if(e.getRightClicked() instanceof ItemFrame && isInSpace(e.getPlayer()))
		{
			if(useEye(((ItemFrame)e.getRightClicked()).getItem(), e.getPlayer())) //used successfully
				e.setCancelled(true);
			return;
		}
	}
	
	//cancel on ender stone
	@EventHandler
	public void onBlockPistonExtend(BlockPistonExtendEvent e)
	{
		if(!e.getBlock().getWorld().getName().equals("EnderDoors"))
			return;
		// Stops any piston in the room world that would move end stone.
		for(Block b : e.getBlocks())
		{
			if(b.getType() == Material.ENDER_STONE)
			{
				e.setCancelled(true);
				return;
			}
		}
	}
	@EventHandler
	public void onBlockPistonRetract(BlockPistonRetractEvent e)
	{
		if(!e.getBlock().getWorld().getName().equals("EnderDoors"))
			return;
		for(Block b : e.getBlocks())
		{
			if(b.getType() == Material.ENDER_STONE)
			{
				e.setCancelled(true);
				return;
			}
		}
	}
	
	//handles door placement
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockPlace(BlockPlaceEvent e)
	{
		//get things
		Block b = e.getBlock();
		ItemStack i = e.getItemInHand();
		// An iron door counts as an Ender Door only if its item carries the exact display name set
		// in enable().
		if(
				//validity check
				!e.isCancelled() && 
				b.getType() == Material.IRON_DOOR_BLOCK && 
				(i.hasItemMeta() && i.getItemMeta().hasDisplayName()) && 
				i.getItemMeta().getDisplayName().equals("\u00a7dEnder Door")
		)
		{
			Player p = e.getPlayer();
			//checks to make sure they're not in EnderDoors world
			if(p.getWorld().getName().equals("EnderDoors"))
			{
				p.sendMessage(ChatColor.RED + "You can't place an Ender Door here!");
				e.setCancelled(true);
				return;
			}
			//add the door
			Door.addDoor(b);
		}
	}
	
	//clear the craft result if a viewer lacks permission
	@EventHandler
	public void onPrepareItemCraft(PrepareItemCraftEvent e)
	{
		//no recipe matches the grid
		if(e.getRecipe() == null) return;
		//get result
		ItemStack result = e.getRecipe().getResult();
		//will be null unless it matches
		String perm = null;
		//check Door
		if(result.equals(dooritem))
			perm = "enderdoors.cancraft";
		//check passes
		if(perm == null) return;
		//check permissions
		for(HumanEntity h : e.getViewers())
		{
			// One viewer without permission clears the result for everyone viewing the grid.
			if(!h.hasPermission(perm)) //doesn't have permission
				e.getInventory().setResult(null);
		}
	}
}
