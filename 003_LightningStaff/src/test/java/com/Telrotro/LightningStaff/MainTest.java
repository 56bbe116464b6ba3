/*
 * Runs the LightningStaff plug-in inside the stub server and checks its console text, its
 * config.yml and the items players receive, with most messages expected in German. enable
 * optionally writes config.yml, redirects System.out into a buffer and loads the plug-in; run
 * feeds console lines and returns only what was printed since the previous call. restoreConsole
 * puts System.out back after each test.
 */
package com.Telrotro.LightningStaff;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	/**
	 * JUnit gives each test a fresh empty folder as the plugins folder, so no config.yml carries
	 * over.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Taken when JUnit builds this instance, before enable replaces System.out.
	 */
	private final PrintStream console = System.out;
	private Server server;

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	/**
	 * Server.load hands the plug-in plugins/<name from plugin.yml>, so this path assumes that name
	 * is LightningStaff.
	 */
	private Path config() {
		return plugins.getRoot().toPath().resolve("LightningStaff/config.yml");
	}

	// Loads the plug-in from this class path as the server does, with config.yml written first unless null.
	private String enable(String config) throws Exception {
		if (config != null) {
			Files.createDirectories(config().getParent());
			Files.writeString(config(), config);
		}
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		server = new Server();
		server.load(Main.class.getClassLoader(), plugins.getRoot());
		return run();
	}

	private String run(String... lines) throws Exception {
		for (String line : lines) server.line(line);
		String printed = out.toString(StandardCharsets.UTF_8);
		// Clearing here lets each call, and each assertEquals against "", see only its own output.
		out.reset();
		return printed;
	}

	/**
	 * The saved file is expected to hold exactly the three Material keys in this order. A player
	 * with no nodes can craft REDSTONE, STICK, STICK.
	 */
	@Test
	public void enableWritesConfigAndRegistersRecipe() throws Exception {
		enable(null);
		assertEquals("Material1: REDSTONE\nMaterial2: STICK\nMaterial3: STICK\n", Files.readString(config()));
		assertThat(run("join Alex", "craft Alex REDSTONE STICK STICK", "inv Alex"), containsString("STICK §rLightning Staff"));
	}

	/**
	 * The stub console holds every node, so it sees the version line, the link and the usage line.
	 */
	@Test
	public void infoCommand() throws Exception {
		enable(null);
		String info = run("lightningstaff");
		assertThat(info, containsString("§aLightningStaff version §61.0 §avon §6Example Author§a."));
		assertThat(info, containsString("§6http://dev.bukkit.org/server-mods/LightningStaff"));
		assertThat(info, containsString("§6usage: §7§l/lightningstaff give [player]"));
	}

	/**
	 * A player who gives with no argument receives the staff. The console's gift reaches Alex
	 * prefixed with §6CONSOLE§r, and the two gifts show as two inv lines.
	 */
	@Test
	public void giveToSelfAndToNamedPlayer() throws Exception {
		enable(null);
		assertThat(run("join Alex", "perm Alex lightningstaff.give", "as Alex lightningstaff give"),
				containsString("to Alex: Gebe Alex ein Lightning Staff"));
		assertThat(run("lightningstaff give Alex"), containsString("to Alex: §6CONSOLE§r: Gebe Alex ein Lightning Staff"));
		assertEquals("STICK §rLightning Staff\nSTICK §rLightning Staff\n", run("inv Alex"));
	}

	/**
	 * 280 maps to STICK in the stub's id table and Material3 is absent, so only SIGN, STICK, STICK
	 * yields the staff. The reversed column and the default REDSTONE column yield nothing.
	 */
	@Test
	public void craftFromConfiguredColumn() throws Exception {
		enable("Material1: SIGN\nMaterial2: 280\n");
		assertEquals("", run("join Alex", "craft Alex STICK STICK SIGN", "craft Alex REDSTONE STICK STICK", "inv Alex"));
		assertEquals("STICK §rLightning Staff\n", run("craft Alex SIGN STICK STICK", "inv Alex"));
	}

	/**
	 * join set Alex's target 0, 64, 0 to STONE, and an op holds every node, so the strike is
	 * expected one block higher, the effect first.
	 */
	@Test
	public void rightClickStrikesAboveSolidBlock() throws Exception {
		enable(null);
		run("join Alex", "lightningstaff give Alex", "op Alex");
		assertEquals("Lightning effect at 0, 65, 0\nLightning strike at 0, 65, 0\n", run("click Alex RIGHT_CLICK_AIR"));
	}

	/**
	 * NOTHING is reset to REDSTONE with two console lines, and 280 stays numeric in the file.
	 * 9999, past the stub's id table where the lookup throws, is expected back at STICK.
	 */
	@Test
	public void invalidMaterialAndIdPastTableEndResetNumericIdKept() throws Exception {
		String console = enable("Material1: NOTHING\nMaterial2: 280\nMaterial3: 9999\n");
		assertThat(console, containsString("[LightningStaff] NOTHING ist kein Material"));
		assertThat(console, containsString("[LightningStaff] Material1 wurde auf den Standartwert zurückgesetzt (REDSTONE)."));
		assertEquals("Material1: REDSTONE\nMaterial2: 280\nMaterial3: STICK\n", Files.readString(config()));
		assertEquals("STICK §rLightning Staff\n", run("join Alex", "craft Alex REDSTONE STICK STICK", "inv Alex"));
	}

	/**
	 * The console gets the usage line when it names no player, and none of the three refusals adds
	 * an item.
	 */
	@Test
	public void giveRefusals() throws Exception {
		enable(null);
		assertThat(run("join Alex", "as Alex lightningstaff give"), containsString("to Alex: §cDu hast nicht die Rechte dies zu tun!"));
		assertThat(run("lightningstaff give Bob"), containsString("§cDer Spieler §6Bob§c ist nicht Online!"));
		assertThat(run("lightningstaff give"), containsString("§6usage: §7§l/lightningstaff give [player]"));
		assertEquals("", run("inv Alex"));
	}

	/**
	 * Alex starts with no nodes. lightningstaff.command shows the info without usage, and
	 * lightningstaff.give adds the usage line.
	 */
	@Test
	public void infoPermissions() throws Exception {
		enable(null);
		assertEquals("to Alex: §cDu hast nicht die Rechte dies zu tun!\n", run("join Alex", "as Alex lightningstaff"));
		String info = run("perm Alex lightningstaff.command", "as Alex lightningstaff");
		assertThat(info, containsString("version"));
		assertThat(info, not(containsString("usage")));
		assertThat(run("perm Alex lightningstaff.give", "as Alex lightningstaff"), containsString("usage"));
	}

	/**
	 * Only the refused right click prints. With lightningstaff.lightning, left clicks, clicks on a
	 * block and an op's unnamed stick stay silent.
	 */
	@Test
	public void clicksThatDoNotStrike() throws Exception {
		enable(null);
		run("join Alex", "lightningstaff give Alex");
		assertEquals("to Alex: §cDu hast nicht die Rechte dies zu tun!\n", run("click Alex RIGHT_CLICK_AIR"));
		run("perm Alex lightningstaff.lightning");
		assertEquals("", run("click Alex LEFT_CLICK_AIR", "click Alex RIGHT_CLICK_BLOCK"));
		run("join Bob", "op Bob");
		Bukkit.getPlayerExact("Bob").getInventory().addItem(new ItemStack(Material.STICK));
		assertEquals("", run("click Bob RIGHT_CLICK_AIR"));
		// A click that another plug-in cancelled stays cancelled.
		PlayerInteractEvent blocked = new PlayerInteractEvent(Bukkit.getPlayerExact("Alex"), Action.RIGHT_CLICK_BLOCK);
		blocked.setCancelled(true);
		Bukkit.getPluginManager().callEvent(blocked);
		assertTrue(blocked.isCancelled());
	}

	/**
	 * look replaces the STONE at 0, 64, 0 with FIRE, and the strike is expected in that block
	 * rather than above it.
	 */
	@Test
	public void fireStruckInPlace() throws Exception {
		enable(null);
		run("join Alex", "lightningstaff give Alex", "perm Alex lightningstaff.lightning", "look Alex FIRE");
		assertEquals("Lightning effect at 0, 64, 0\nLightning strike at 0, 64, 0\n", run("click Alex RIGHT_CLICK_AIR"));
	}
}
