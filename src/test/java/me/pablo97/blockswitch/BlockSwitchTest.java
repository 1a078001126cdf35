/*
 * Drives the BlockSwitch plug-in end to end on the console server stub. Each test gets a new
 * Server with config.yml and blocks.yml deleted. It then feeds console lines such as "op alice",
 * "alice: /bs id 35" or "rightclick alice 1 64 1" and checks the text printed to System.out, which
 * is captured in a buffer. Player messages appear as "name: text", since the stub prints
 * sendMessage that way. The metrics tests point metrics-url at a StatsServer on a free port and
 * look for its "report:" line in the same buffer.
 */
package me.pablo97.blockswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stub.StatsServer;

/**
 * Runs console lines on the stand-in server with the plugin loaded from target/classes; the
 * working directory is target/server.
 */
public class BlockSwitchTest {
	
	/**
	 * Holds all printed output; run clears it first, so startsAndStops, which never calls run,
	 * still sees the enable line from the set-up.
	 */
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private File folder = new File("plugins/BlockSwitch");
	private Server server;
	
	@Before
	public void start() throws Exception {
		// Removing both files makes each test start from the jar's default config and no stored
		// blocks; startsAndStops checks that enabling writes them again.
		new File(folder, "config.yml").delete();
		new File(folder, "blocks.yml").delete();
		// Must come before enable so the enable log lines land in the buffer.
		System.setOut(new PrintStream(out, true));
		enable();
	}
	
	private void enable() throws Exception {
		server = new Server();
		server.load(new File("../classes"));
	}
	
	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString();
	}
	
	private void says(String line, String expected) throws Exception {
		String said = run(line);
		assertTrue(said, said.contains(expected));
	}
	
	@Test
	public void startsAndStops() throws Exception {
		assertTrue(out.toString().contains("[BlockSwitch] Version 1.0 by ExampleDev enabled."));
		assertTrue(new File(folder, "config.yml").exists() && new File(folder, "blocks.yml").exists());
		server.stop();
		assertTrue(out.toString().contains("[BlockSwitch] Version 1.0 by ExampleDev disabled."));
	}
	
	@Test
	public void showsInfoAndHelp() throws Exception {
		run("op alice");
		says("alice: /bs", "alice: Version: 1.0");
		says("alice: /bs help", "alice: /bs id [ID] --- Sets the block ID.");
	}
	
	@Test
	public void givesWandToPlayersWithRoom() throws Exception {
		run("op alice", "alice: /bs wand");
		Player alice = server.getPlayer("alice");
		// Colour codes are stripped before comparing; the text is the stub ItemStack's type,
		// amount, meta and enchantments.
		assertEquals("BLAZE_ROD x 1 [BS-Wand] [Rightclick = Change Block, Leftclick = Turn changing off] {DURABILITY=3}", alice.getItemInHand().toString().replaceAll("\u00a7.", ""));
		says("bs wand", "CONSOLE: [BlockSwitch] Command is only for players!");
		// The wand sits in slot 0, so these 35 stones fill slots 1 to 35 and leave no slot empty.
		for (int slot = 1; slot < 36; slot++) {
			alice.getInventory().addItem(new ItemStack(Material.getMaterial(1), 1));
		}
		says("alice: /bs wand", "Your Inventory is full!");
	}
	
	@Test
	public void setsBlockId() throws Exception {
		run("op alice");
		says("alice: /bs id 35", "Changed block to WOOL");
		FileConfiguration blocks = YamlConfiguration.loadConfiguration(new File(folder, "blocks.yml"));
		// Read from disk, so the plug-in must have saved blocks.yml by the time the command
		// returns.
		assertEquals(35, blocks.getInt("alice.blockid"));
		assertTrue(blocks.getBoolean("alice.changing"));
		says("alice: /bs id 1000", "Too many arguments!");
		says("alice: /bs id abc", "Type in the block ID!");
		says("alice: /bs id 409", "That block ID is too great/low!");
		says("alice: /bs id 200", "That block ID is invalid!");
		says("alice: /bs id 280", "That is not a block!");
	}
	
	@Test
	public void showsCurrentAndTurnsOff() throws Exception {
		run("op alice", "alice: /bs id 35");
		says("alice: /bs current", "Block: WOOL | Changing: TRUE");
		says("alice: /bs off", "Successfully turned changing off!");
		says("alice: /bs off", "You haven't changing activated!");
	}
	
	@Test
	public void reloadsConfig() throws Exception {
		// The config names the wand item by id; 280 makes the wand a STICK after the console
		// reload.
		Files.writeString(new File(folder, "config.yml").toPath(), "wand: 280\n");
		run("op alice", "bs reload", "alice: /bs wand");
		assertEquals("STICK", server.getPlayer("alice").getItemInHand().getType().name());
	}
	
	@Test
	public void refusesUnknownCommandsAndNonOps() throws Exception {
		says("bs foo", "Unknown command!");
		says("bs foo 1", "Unknown command!");
		says("bs id 1 2", "Unknown command!");
		// bob is never opped, and every subcommand, bare /bs included, must refuse him.
		for (String command : new String[] {"", " help", " reload", " wand", " id 1", " off", " current"}) {
			says("bob: /bs" + command, "bob: [BlockSwitch] You don't have permission!");
		}
	}
	
	private void enableWithMetrics(int port) throws Exception {
		// The second load reads these settings rather than the defaults, because config.yml
		// already exists from the first load.
		Files.writeString(new File(folder, "config.yml").toPath(), "metrics: true\nmetrics-url: http://localhost:" + port + "/\n");
		enable();
	}
	
	@Test
	public void reportsStats() throws Exception {
		HttpServer stats = StatsServer.start(0);
		enableWithMetrics(stats.getAddress().getPort());
		stats.stop(0);
		// The report must already be printed when enabling returns, since the stats server is
		// stopped before this check.
		assertTrue(out.toString().contains("report: plugin=BlockSwitch&version=1.0"));
	}
	
	@Test
	public void startsWhenStatsFail() throws Exception {
		HttpServer stats = StatsServer.start(0);
		// Stopped before enabling, so the connection fails and Metrics.start throws; the plug-in
		// must log that, still enable, and keep handling commands.
		stats.stop(0);
		enableWithMetrics(stats.getAddress().getPort());
		assertTrue(out.toString().contains("[BlockSwitch] Metrics: Failed to submit the stats :-(\n[BlockSwitch] Version 1.0 by ExampleDev enabled."));
		run("op alice");
		says("alice: /bs id 1", "Changed block to STONE");
	}
	
	@Test
	public void wandSwapsClickedBlocks() throws Exception {
		run("op alice", "alice: /bs wand", "alice: /bs id 35");
		says("rightclick alice 1 64 1", "block 1 64 1 is WOOL");
		run("alice: /bs id 1");
		says("rightclick alice 2 64 1", "block 2 64 1 is STONE");
	}
	
	@Test
	public void leftClickTurnsChangingOff() throws Exception {
		run("op alice", "alice: /bs wand", "alice: /bs id 35");
		says("leftclick alice", "alice: [BlockSwitch] Successfully turned changing off!");
		// With changing off, the right click leaves the block at its GRASS default, and a second
		// left click prints nothing.
		assertEquals("block 1 64 1 is GRASS\n", run("rightclick alice 1 64 1"));
		assertEquals("", run("leftclick alice"));
	}
	
	@Test
	public void clicksNeedWandBlockAndPermission() throws Exception {
		run("op alice", "alice: /bs wand");
		says("rightclick alice 1 64 1", "alice: [BlockSwitch] You haven't defined a block!");
		// bob holds no wand, so the click changes nothing and only the stub's block line is
		// printed.
		assertEquals("block 1 64 1 is GRASS\n", run("rightclick bob 1 64 1"));
		// bob gets alice's wand in his slot 0, but he is not op.
		server.getPlayer("bob").getInventory().addItem(server.getPlayer("alice").getItemInHand());
		says("rightclick bob 1 64 1", "bob: [BlockSwitch] You don't have permission!");
	}
}
