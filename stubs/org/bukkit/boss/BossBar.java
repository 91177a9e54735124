/** Stand-in for the Minecraft server's Bukkit API (stubs/): only what MobBar and its host call. */
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;

public class BossBar {

	private final Set<Player> players = new LinkedHashSet<>();
	private final BarColor color;
	private final BarStyle style;
	private String title;
	private double progress = 1;

	public BossBar(String title, BarColor color, BarStyle style) {
		this.title = title;
		this.color = color;
		this.style = style;
	}

	public void setProgress(double progress) {
		if (progress < 0 || progress > 1)
			throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + progress + ")");
		this.progress = progress;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void addPlayer(Player p) {
		players.add(p);
	}

	public void removePlayer(Player p) {
		players.remove(p);
	}

	public void removeAll() {
		players.clear();
	}

	/** A copy, so callers may remove players while they loop over it. */
	public List<Player> getPlayers() {
		return new ArrayList<>(players);
	}

	public BarStyle getStyle() {
		return style;
	}

	public BarColor getColor() {
		return color;
	}

	@Override
	public String toString() {
		return title + " | " + progress + " | " + color + " | " + style;
	}
}
