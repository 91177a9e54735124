/*
 * Tests the plugin end to end by starting the Server from stubs in a JUnit temporary folder,
 * feeding it console lines and checking what it prints. A test may first rewrite the bundled
 * config.yml through text replacements, then joins Alex, spawns mobs by id and drives hits, heals
 * and ticks. Assertions read either the printed bar lines (title | progress | color | style) or
 * the static maps BarManager.map and Events.mobMap directly. Those maps outlive each server, so
 * they are cleared before every test.
 */
package it.hotmail.hflipon.mobbar;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Set;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the plugin through the stand-in server, the way its console does. */
class MobBarTest {

	@TempDir
	File dir;
	/**
	 * Shared by every server a test starts; run resets it after each call, so each result holds
	 * only what that call printed.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void clearMaps() {
		// Without this, bars and mob entries from an earlier test would still be in the maps and
		// break the emptiness and key-set checks.
		BarManager.map.clear();
		Events.mobMap.clear();
	}

	/** Starts the server, config.yml being the default one with each pair's first text replaced by its second, and lets Alex join with mobbar.seemobbars. */
	private String start(String... edits) throws Exception {
		// With no edits nothing is written, so the plugin finds no config.yml and has to copy its
		// default one, which startCopiesLoadsAndEchoesConfig checks.
		if (edits.length > 0)
			writeConfig(edits);
		// The constructor enables the plugin, so its loading messages go to out and come back from
		// start together with the join.
		server = new Server(dir, new PrintStream(out, true, UTF_8));
		return run("join Alex mobbar.seemobbars");
	}

	private void writeConfig(String... edits) throws IOException {
		String text = new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), UTF_8);
		// Edits are read as pairs, so an odd count throws on the missing last element; replace
		// changes every occurrence, not just the first.
		for (int i = 0; i < edits.length; i += 2)
			text = text.replace(edits[i], edits[i + 1]);
		// Written into the data folder before the server starts, so the plugin loads this file
		// instead of its default.
		File file = new File(dir, "plugins/MobBar/config.yml");
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}

	/** Runs console lines and gives what they printed. */
	private String run(String... lines) {
		for (String line : lines)
			server.run(line);
		String printed = out.toString(UTF_8);
		out.reset();
		return printed;
	}

	private String spawn(String mob) {
		// spawn prints only the new entity id; trim drops the newline so the id can be put into
		// later console lines.
		return run("spawn " + mob).trim();
	}

	@Test
	void startCopiesLoadsAndEchoesConfig() throws Exception {
		String printed = start();
		assertTrue(new File(dir, "plugins/MobBar/config.yml").exists());
		assertTrue(printed.startsWith("[MobBar] §eLoading Config:\n[MobBar] §eType §rZOMBIE§e style §rSOLID§e color §rGREEN\n"), printed);
		assertTrue(printed.endsWith("[MobBar] §aMobBar by Kestrel Loaded\n"), printed);
	}

	@Test
	void hitShowsBarThatEveryDamagerOfAPlayerShares() throws Exception {
		start();
		String zombie = spawn("ZOMBIE 20");
		// 20 - 5 = 15 health, and 15 / 20 gives the 0.75 progress.
		assertEquals("Alex sees 1 bar(s)\nZombie §r15/20 | 0.75 | GREEN | SOLID\n", run("hit Alex " + zombie + " 5", "bars Alex"));
		String bob = spawn("SPIDER 20 Bob");
		// An empty entry hits directly; the others wrap the attacker in an arrow, primed TNT or
		// effect cloud, so the bar must be traced back to the player. Four hits of 2 leave 12/20 =
		// 0.6, and the earlier players must see that final value too.
		String[] damagers = {"", "arrow", "tnt", "cloud"};
		for (String with : damagers)
			run("join P" + with + " mobbar.seemobbars", "hit P" + with + " " + bob + " 2 " + with);
		for (String with : damagers)
			assertTrue(run("bars P" + with).contains("\nBob §r12/20 | 0.6 | RED | SOLID\n"), with);
	}

	@Test
	void barFollowsHealing() throws Exception {
		start();
		String zombie = spawn("ZOMBIE 20");
		// 20 - 5 + 3 = 18, so 18 / 20 = 0.9.
		assertTrue(run("hit Alex " + zombie + " 5", "heal " + zombie + " 3", "bars Alex").contains("Zombie §r18/20 | 0.9 |"));
	}

	@Test
	void idleBarGoesAwayAfterLastHitOrHeal() throws Exception {
		start();
		String zombie = spawn("ZOMBIE 20");
		// Each hit and the heal restart the idle time, so after 300 ticks in all the bar is still
		// shown, 100 ticks after the heal.
		run("hit Alex " + zombie + " 1", "tick 100", "hit Alex " + zombie + " 1", "tick 100", "heal " + zombie + " 1", "tick 100");
		assertTrue(run("bars Alex").startsWith("Alex sees 1 bar(s)"));
		// 120 ticks after the heal the bar must be gone.
		assertEquals("Alex sees 0 bar(s)\n", run("tick 20", "bars Alex"));
	}

	@Test
	void deadMobsBarGoesAway() throws Exception {
		start();
		// 20 damage kills the zombie; its bar stays at 0/20 for 29 ticks and goes on the 30th.
		run("hit Alex " + spawn("ZOMBIE 20") + " 20", "tick 29");
		assertTrue(run("bars Alex").contains("Zombie §r0/20 | 0.0 |"));
		assertEquals("Alex sees 0 bar(s)\n", run("tick 1", "bars Alex"));
	}

	@Test
	void playerWhoQuitsOrDiesLosesBars() throws Exception {
		start();
		String zombie = spawn("ZOMBIE 20");
		// The last line makes the zombie hit Steve for his full 20 health, so he dies after Alex
		// has quit.
		run("join Steve mobbar.seemobbars", "hit Alex " + zombie + " 1", "hit Steve " + zombie + " 1", "quit Alex", "hit " + zombie + " Steve 20");
		assertEquals("Steve sees 0 bar(s)\n", run("bars Steve"));
		assertTrue(BarManager.map.isEmpty());
	}

	@Test
	void reloadAppliesConfigOrReportsItsError() throws Exception {
		start();
		writeConfig("color: GREEN", "color: BLUE");
		assertTrue(run("mobbar reload").endsWith("§aMobBar config reloaded\n"));
		assertTrue(run("hit Alex " + spawn("ZOMBIE 20") + " 1", "bars Alex").contains("| BLUE | SOLID"));
		writeConfig("mob:", "mobs:");
		String printed = run("mobbar reload");
		assertTrue(printed.contains("Error config.yml might has some errors: java.lang.NullPointerException"), printed);
		assertFalse(printed.contains("reloaded"), printed);
		assertTrue(run("hit Alex " + spawn("ZOMBIE 20") + " 1", "bars Alex").startsWith("Alex sees 2 bar(s)"));
	}

	@Test
	void debugPrintsBothMaps() throws Exception {
		start();
		String zombie = spawn("ZOMBIE 20");
		String bar = "Id: " + zombie + ", Style: SOLID, Color GREEN";
		assertEquals("§aBarManager -> Map<Player,List<Bar>>§r\n{Player{Alex}=[" + bar + "]}\n§aEvents -> Map<Integer,Bar>§r\n{" + zombie + "=" + bar + "}\n",
				run("hit Alex " + zombie + " 1", "mobbar debug"));
	}

	@Test
	void helpOrMissingPermission() throws Exception {
		start();
		String help = "§a§lMobBar Plugin\n§r§2/mobbar reload §a- reload config.yml\n§2/mobbar debug §a- prints some info\n";
		// Both no arguments and an unknown argument print the help.
		assertEquals(help + help, run("mobbar", "mobbar show"));
		// As a player without mobbar.admin, the reply comes through Player.sendMessage, which
		// prefixes the name.
		assertEquals("Alex: §cYou don't have permission for this command\nRequired Permission: mobbar.admin\n", run("as Alex mobbar reload"));
	}

	@Test
	void noBarWithoutPermissionFromNonPlayerOrForHiddenType() throws Exception {
		start();
		String zombie = spawn("ZOMBIE 20");
		// Bo lacks mobbar.seemobbars and Npc gets NPC metadata next, so neither hit may add a bar;
		// nor may the skeleton's hit or those on COW and PIG.
		run("join Bo", "join Npc mobbar.seemobbars");
		server.players.get("Npc").metadata.add("NPC");
		run("hit Bo " + zombie + " 1", "hit Npc " + zombie + " 1", "hit " + spawn("SKELETON 20") + " " + zombie + " 1");
		run("hit Alex " + spawn("COW 10") + " 1", "hit Alex " + spawn("PIG 10") + " 1");
		assertTrue(Events.mobMap.isEmpty(), Events.mobMap.toString());
	}

	@Test
	void customMobOnlyHidesUnnamedMobs() throws Exception {
		start("customMobOnly: false", "customMobOnly: true");
		String named = spawn("ZOMBIE 20 Bob");
		run("hit Alex " + spawn("ZOMBIE 20") + " 1", "hit Alex " + named + " 1");
		assertEquals(Set.of(Integer.valueOf(named)), Events.mobMap.keySet());
	}

	@Test
	void maxBarsCapsBarsOfAPlayerAndEditedConfigIsKept() throws Exception {
		// With maxBars 1, hitting a second mob must add no entry while the first bar lasts.
		start("maxBars: 5", "maxBars: 1");
		String first = spawn("ZOMBIE 20");
		run("hit Alex " + first + " 1", "hit Alex " + spawn("ZOMBIE 20") + " 1");
		assertEquals(Set.of(Integer.valueOf(first)), Events.mobMap.keySet());
		assertTrue(Files.readString(new File(dir, "plugins/MobBar/config.yml").toPath()).contains("maxBars: 1"));
	}

	@Test
	void healthRoundedUpOrWithOneDecimalOrHidden() throws Exception {
		// 20 - 2.5 = 17.5: shown rounded up to 18 by default, as 17.5 with integerHP false, and
		// left out of the title with displayHP false, where progress is 17.5 / 20 = 0.875.
		String[][] configs = {{}, {"integerHP: true", "integerHP: false"}, {"displayHP: true", "displayHP: false"}};
		String[] titles = {"Zombie §r18/20 |", "Zombie §r17.5/20 |", "\nZombie | 0.875"};
		for (int i = 0; i < configs.length; i++) {
			// Each pass starts a new server without clearing the maps, which is why the title
			// check uses contains.
			start(configs[i]);
			assertTrue(run("hit Alex " + spawn("ZOMBIE 20") + " 2.5", "bars Alex").contains(titles[i]), titles[i]);
		}
	}

	@Test
	void loadKeepsDelaysAndMaxBarsInRange() throws Exception {
		// Delays under 5 are raised to 5 and maxBars over 10 lowered to 10; a negative maxBars
		// becomes 0.
		start("removeBarAfter: 120", "removeBarAfter: 2", "removeAfterDeath: 30", "removeAfterDeath: -1", "maxBars: 5", "maxBars: 15");
		assertEquals(5, C.removeBarAfter);
		assertEquals(5, C.removeDeathAfter);
		assertEquals(10, C.maxBars);
		start("maxBars: 5", "maxBars: -3");
		assertEquals(0, C.maxBars);
	}

	@Test
	void loadLogsWrongValuesAndBadMobsAndGoesOn() throws Exception {
		// "many" is not a number; ROUND is no BarStyle, which breaks the SKELETON entry; DRAGONX
		// is no EntityType. Loading must still go on to PLAYER.
		String printed = start("maxBars: 5", "maxBars: many", "style: SOLID, color: WHITE", "style: ROUND, color: WHITE", "  COW:", "  DRAGONX: {display: true}\n  COW:");
		assertTrue(printed.contains("§cError on config.yml: maxBars as a wrong value"), printed);
		assertEquals(5, C.maxBars);
		assertTrue(printed.contains("§cError on config.yml SKELETON or sub info might be wrong"), printed);
		assertTrue(printed.contains("§cError on config.yml DRAGONX or sub info might be wrong"), printed);
		assertTrue(printed.contains("Type §rPLAYER"), printed);
	}

	@Test
	void missingMobSectionIsLoggedAndPluginStillEnables() throws Exception {
		// Without the mob section, loading at start fails, yet the plugin still reports itself
		// loaded and answers commands.
		String printed = start("mob:", "mobs:");
		assertTrue(printed.contains("Currupted config.yml java.lang.NullPointerException"), printed);
		assertTrue(printed.endsWith("MobBar by Kestrel Loaded\n"), printed);
		assertTrue(run("mobbar").contains("MobBar Plugin"));
	}
}
