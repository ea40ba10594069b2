/*
 * Runs the EnderDoors plug-in end to end through a scripted console: each test feeds lines such as
 * "alice /enderroom" or "block EnderDoors 24 1 8" and checks the text the console prints. start()
 * clears the plug-in's static registries and opens a new console on a temporary folder, so a test
 * that calls console.stop() and then start() again sees only what the plug-in saved to disk. run()
 * captures the output of one batch of lines, and has() asserts pieces of it. Two tests call Space,
 * Door and ConfigLoader directly instead of going through the console.
 */
package me.seltatec.EnderDoors;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.configuration.MemorySection;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Console;
import standin.MinecraftServer;
import standin.WorldImpl;

/** The jobs, run through the plug-in as the stand-in server loads it. */
public class EnderDoorsTest {
	/**
	 * Root folder handed to the console; the plug-in's files sit under EnderDoors/ in it, where
	 * recipeComesFromConfig writes config.yml.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Collects everything the console prints; run() resets it, so each call returns only its own
	 * batch.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Console console;

	@Before
	public void start() throws Exception {
		// These registries are static fields that outlive a console, so they are cleared here;
		// each test then starts empty, and a second start() gets back only saved state.
		Main.exits.clear();
		Main.portal.clear();
		Space.spacemap.clear();
		Space.spaces = 0;
		Door.doors.clear();
		// A new console on each call, so calling start() after console.stop() acts as a server
		// restart.
		console = new Console(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
	}

	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines)
			console.run(line);
		// The console prints UTF-8 and this decodes UTF-8, so the § colour sign stays intact in
		// the checked text.
		return out.toString("UTF-8");
	}

	/**
	 * The whole output goes into the failure message, so a missing part shows what was printed.
	 */
	private static void has(String output, String... parts) {
		for (String part : parts)
			assertTrue(output, output.contains(part));
	}

	@Test
	public void startsAndKeepsItsStateAcrossARestart() throws Exception {
		// At startup the plug-in has made its own world with the Generator, no structures and all
		// three spawn limits at 0.
		WorldImpl world = (WorldImpl) MinecraftServer.server.worlds.get("EnderDoors");
		assertTrue(world.generator instanceof Generator);
		assertFalse(world.structures);
		assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(world.animalLimit, world.monsterLimit, world.ambientLimit));
		assertEquals(1, MinecraftServer.server.recipes.size());
		// Places a door, then enters a room from 1 64 2, so one door, one space and one return
		// point have to be saved.
		run("alice /enderdoor", "alice place 10 64 10 2", "alice at world 1 64 2", "alice /enderroom");
		console.stop();
		start();
		assertEquals(1, Door.doors.size());
		assertEquals(1, Space.spaces);
		// After the restart the portal still returns alice to where she stood, centred on the
		// block: 1 becomes 1.5 and 2 becomes 2.5.
		has(run("alice at EnderDoors 8 1 8"), "alice teleported to world 1.5 64.0 2.5");
	}

	@Test
	public void enderdoorGivesDoors() throws Exception {
		// One door plus three gives a single stack of 4; the name starts with §d and the glint's
		// enchantment is hidden.
		has(run("alice /enderdoor", "alice /enderdoor 3", "alice look"), "IRON_DOOR x 4 {name=\u00a7dEnder Door", "flags=[HIDE_ENCHANTS]");
		has(run("alice /enderdoor x"), "Not a valid amount!");
	}

	@Test
	public void enderroomGoesToASpace() throws Exception {
		// Spaces follow the spiral checked in spiralAndExits: alice gets chunk 0,0, so block 8,
		// and bob gets chunk 1,0, so 16 + 8 = 24; carol names alice and lands in alice's space.
		has(run("alice /enderroom", "bob /enderroom", "carol /enderroom alice"), "alice teleported to EnderDoors 8.0 1.0 8.0",
				"bob teleported to EnderDoors 24.0 1.0 8.0", "carol teleported to EnderDoors 8.0 1.0 8.0");
		has(run("carol /enderroom dave"), "Space doesn't exist!");
	}

	@Test
	public void generatorMakesRoomsWithAPortal() throws Exception {
		// Chunk x 1 spans blocks 16 to 31: 24 1 8 is local 8 1 8, the portal; local x 1 is wall;
		// 18 2 13 is inside; local z 14 is wall again; y 16 is above the stone, so air.
		has(run("block EnderDoors 24 1 8", "block EnderDoors 17 5 5", "block EnderDoors 18 2 13", "block EnderDoors 18 2 14",
				"block EnderDoors 18 16 5"), "ENDER_PORTAL 0\nENDER_STONE 0\nAIR 0\nENDER_STONE 0\nAIR 0");
	}

	@Test
	public void enderkeyGivesAKey() throws Exception {
		// The lore begins with alice's offline UUID, which ties the key to her.
		has(run("alice /enderkey", "alice look"), "EYE_OF_ENDER x 1 {name=\u00a7dalice's End Key, lore=[" + MinecraftServer.offlineId("alice"));
	}

	@Test
	public void craftingNeedsPermission() throws Exception {
		String grid = " craft obsidian eye_of_ender obsidian eye_of_ender iron_door eye_of_ender obsidian eye_of_ender obsidian";
		// Without enderdoors.cancraft this grid prints nothing, so no result is offered; with it
		// the result is an Ender Door.
		assertEquals("", run("alice" + grid));
		has(run("alice perm enderdoors.cancraft", "alice" + grid), "craft gives IRON_DOOR x 1 {name=\u00a7dEnder Door");
		assertEquals("", run("alice craft obsidian none none none none none none none none"));
	}

	@Test
	public void recipeComesFromConfig() throws Exception {
		File config = new File(folder.getRoot(), "EnderDoors/config.yml");
		// Slot 1 is given by id 49 (OBSIDIAN in the stub Material), slot 2 by a mixed-case name,
		// and slot 3 by an id with no material; shapeless lets the two items that resolve go in
		// any cells.
		Files.write(config.toPath(), "door-recipe:\n  shapeless: true\n  1: 49\n  2: Iron_Door\n  3: 9999\n".getBytes());
		console.stop();
		start();
		has(run("alice perm enderdoors.cancraft", "alice craft none none none none iron_door none none none obsidian"), "craft gives IRON_DOOR");
		// The slot that did not resolve is written back to the file as none.
		has(new String(Files.readAllBytes(config.toPath())), "'3': none");
	}

	@Test
	public void recipeWithNoUsableSlotIsTheDefault() {
		ShapedRecipe def = new ShapedRecipe(Main.dooritem).shape("o o", " d ", "ooo").setIngredient('o', Material.OBSIDIAN).setIngredient('d', Material.IRON_DOOR);
		Material o = Material.OBSIDIAN;
		// The shape is read row by row into nine slots, with a space as null: "o o" gives
		// obsidian, null, obsidian.
		assertArrayEquals(new Material[] { o, null, o, null, Material.IRON_DOOR, null, o, o, o }, ConfigLoader.getRecipeMaterials(def));
		MemorySection config = new MemorySection();
		config.createSection("r").set("5", "none");
		// A section whose only slot is none has nothing to craft from, so getRecipe returns the
		// default and writes it back: slot 1 becomes obsidian and shapeless becomes false.
		assertArrayEquals(ConfigLoader.getRecipeMaterials(def), ConfigLoader.getRecipeMaterials(ConfigLoader.getRecipe(config, "r", def)));
		assertEquals("obsidian", config.getConfigurationSection("r").get("1"));
		assertEquals(false, config.getConfigurationSection("r").get("shapeless"));
	}

	@Test
	public void placingRegistersADoorOutsideTheEnderDoorsWorld() throws Exception {
		run("alice /enderdoor 2", "alice place 10 64 10 3");
		assertEquals(3, Door.doors.get(0).dir);
		// Placing inside the EnderDoors world is refused and the block stays air, so the door
		// count stays at 1.
		has(run("alice /enderroom", "alice place 5 3 5", "block EnderDoors 5 3 5"), "You can't place an Ender Door here!", "AIR 0");
		assertEquals(1, Door.doors.size());
	}

	@Test
	public void doorsLeadInAndOut() throws Exception {
		// With enderdoors.canuse, stepping into the door sends alice to her room's portal and
		// plays the portal sound.
		has(run("alice perm enderdoors.canuse", "alice /enderdoor", "alice place 10 64 10 2", "alice at world 10 64 10"),
				"alice teleported to EnderDoors 8.0 1.0 8.0", "alice hears BLOCK_PORTAL_TRIGGER");
		// Leaving by the portal puts her at the door's exit: direction 2 means x + 1 with yaw -90,
		// so she arrives at 11.5 64.0 10.5.
		has(run("alice at EnderDoors 9 2 8", "alice at EnderDoors 8 1 8"), "alice teleported to world 11.5 64.0 10.5 yaw -90.0");
		// Bob lacks enderdoors.canuse, so stepping into his door does nothing.
		assertEquals("", run("bob /enderdoor", "bob place 20 64 20 0", "bob at world 20 64 20"));
		// Alice enters again by her door and bob breaks it; on leaving she is told it is gone and
		// is sent to bob's door instead: direction 0 means x - 1 with yaw 90, so 19.5 64.0 20.5.
		has(run("alice at world 11 64 10", "alice at world 10 64 10", "bob mode creative", "bob break 10 64 10", "alice at EnderDoors 9 2 8",
				"alice at EnderDoors 8 1 8"), "Entry door no longer exists.", "alice teleported to world 19.5 64.0 20.5 yaw 90.0");
		Door.doors.clear();
		has(run("carol at EnderDoors 8 1 8"), "No exit door found!");
	}

	@Test
	public void clickingADoorOpensAndClosesIt() throws Exception {
		// Clicking the lower half raises the door's data from 2 to 6, 4 more for open; clicking
		// the upper half closes it again.
		has(run("alice /enderdoor", "alice place 10 64 10 2", "alice click 10 64 10", "block world 10 64 10", "alice click 10 65 10",
				"block world 10 64 10"), "IRON_DOOR_BLOCK 6\nIRON_DOOR_BLOCK 2");
	}

	@Test
	public void endKeysLeadToTheirSpace() throws Exception {
		// Right-clicking his own portal at 24 1 8 with an eye of ender turns the eye into bob's
		// End Key.
		has(run("alice /enderroom", "bob /enderroom", "bob give eye_of_ender", "bob click 24 1 8", "bob look"), "bob's End Key");
		// Using the key elsewhere in the room, by a click or through the frame command, takes bob
		// to his portal.
		has(run("bob at EnderDoors 20 3 8", "bob click"), "bob teleported to EnderDoors 24.0 1.0 8.0", "bob hears ENTITY_ITEM_PICKUP");
		has(run("bob at EnderDoors 20 3 8", "bob frame"), "bob teleported to EnderDoors 24.0 1.0 8.0");
	}

	@Test
	public void noBedsInTheEnderDoorsWorld() throws Exception {
		has(run("alice /enderroom", "set EnderDoors 5 3 5 bed_block", "alice click 5 3 5"), "You cannot use a bed here!");
	}

	@Test
	public void breakingKeepsToTheRoomsAndDropsDoorsInSurvival() throws Exception {
		run("alice /enderroom", "set EnderDoors 5 3 5 obsidian", "set EnderDoors -14 3 3 obsidian");
		// Only blocks inside a room, local 2 to 13, break: 5 3 5 and -14 3 3 (local 2 of chunk -1)
		// go, while the floor at y 0 and -2 3 3 (local 14, wall) stay.
		has(run("alice break 5 3 5", "alice break 8 0 8", "alice break -14 3 3", "alice break -2 3 3", "block EnderDoors 5 3 5",
				"block EnderDoors 8 0 8", "block EnderDoors -14 3 3", "block EnderDoors -2 3 3"), "AIR 0\nENDER_STONE 0\nAIR 0\nENDER_STONE 0");
		// Breaking the upper half removes both halves, drops one door in survival and unregisters
		// the door.
		has(run("bob /enderdoor 2", "bob place 1 64 1 0", "bob break 1 65 1", "block world 1 64 1", "block world 1 65 1"),
				"dropped IRON_DOOR x 1", "AIR 0\nAIR 0");
		assertTrue(Door.doors.isEmpty());
		assertFalse(run("bob mode creative", "bob place 1 64 1 0", "bob break 1 64 1").contains("dropped"));
	}

	@Test
	public void noGriefingInTheEnderDoorsWorld() throws Exception {
		// An explosion in EnderDoors is cancelled and its entity removed; in world both stay
		// false.
		has(run("explode EnderDoors 5 3 5", "explode world 5 3 5"), "cancelled: true, entity removed: true", "cancelled: false, entity removed: false");
		has(run("piston EnderDoors 13 3 3 push", "piston EnderDoors 13 3 3 pull", "piston EnderDoors 5 3 3 push", "set world 2 3 3 ender_stone",
				"piston world 1 3 3 push"), "true\npiston cancelled: true\npiston cancelled: false\npiston cancelled: false");
	}

	@Test
	public void spiralAndExits() {
		// The first six spaces take these chunk x, z pairs in order, each with y 0.
		int[][] spiral = { { 0, 0 }, { 1, 0 }, { 1, 1 }, { -1, 1 }, { -1, -1 }, { 2, -1 } };
		for (int i = 0; i < spiral.length; i++)
			assertArrayEquals(new int[] { spiral[i][0], 0, spiral[i][1] }, new Space(0, 0, 0).getChunk(i));
		// Exit offset x, offset z and yaw for each direction; directions 4 to 7 repeat 0 to 3, so
		// only dir % 4 counts.
		int[][] exits = { { -1, 0, 90 }, { 0, -1, -180 }, { 1, 0, -90 }, { 0, 1, 0 } };
		for (int dir = 0; dir < 8; dir++) {
			Door door = new Door(UUID.randomUUID(), 0, 0, 0, (byte) dir);
			assertArrayEquals(exits[dir % 4], new int[] { door.exit.x, door.exit.z, (int) door.exit.yaw });
		}
	}
}
