/** Stand-in for the Minecraft server's Bukkit API (stubs/): only what MobBar and its host call. */
package org.bukkit;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return server;
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
		BossBar bar = new BossBar(title, color, style);
		server.bars.add(bar);
		return bar;
	}
}
