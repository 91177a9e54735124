/*
 * Wraps one Bukkit boss bar for a living entity, remembered by its entity id. The bar is titled
 * with the entity's custom name, or its default name if it has none, and takes its color and style
 * from C's per-type settings. Callers pass in a health fraction. Update also stamps the current
 * world time, while silentUpdate does not, and Events compares that stamp to tell whether a newer
 * update happened. Viewers are added and removed straight on the wrapped boss bar.
 */
package it.hotmail.hflipon.mobbar;

import java.text.DecimalFormat;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.attribute.Attribute;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Very simple to use bar
 *
 */
class Bar {

	private final static DecimalFormat toDecimal = new DecimalFormat("########.#");
	private final static DecimalFormat toInt = new DecimalFormat("########");
	private BossBar bar;
	private int id;
	private long lastUpdate;

	Bar(LivingEntity e) {
		this.id = e.getEntityId();
		// Relies on the entity's type having an entry in C's type map; Events only constructs a
		// Bar after C.isVisible has accepted the entity.
		bar = Bukkit.createBossBar(getBaseName(e), C.getDefaultColor(e.getType()), C.getDefaultStyle(e.getType()));
		// Sets the stamp at creation so getLastUpdate has a value before the first Update.
		lastUpdate = e.getWorld().getTime();
	}

	private String getName(LivingEntity e, double progress) {
		String name = getBaseName(e);
		// Example: max health 20, progress 0.42; integer mode gives ceil(8.4)=9, so "9/20";
		// decimal mode gives "8.4/20".
		double maxHp = e.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue();
		if (C.displayHP) {
			if (C.intHP)
				name += " " + ChatColor.RESET + toInt.format(Math.ceil(maxHp * progress)) + "/" + toInt.format(Math.ceil(maxHp));
			else
				name += " " + ChatColor.RESET + toDecimal.format(maxHp * progress) + "/" + toDecimal.format(maxHp);
		}
		return name;
	}

	private String getBaseName(LivingEntity e) {
		String name = e.getCustomName();
		if (name == null)
			name = e.getName();
		return name;
	}

	int getId() {
		return id;
	}

	long getLastUpdate() {
		return lastUpdate;
	}

	void Update(LivingEntity e, double progress) {
		lastUpdate = e.getWorld().getTime();
		silentUpdate(e, progress);
	}

	void silentUpdate(LivingEntity e, double progress) {
		// Clamped because boss bar progress must lie in 0..1; overkill damage gives a negative
		// value and overhealing gives one above 1.
		if (progress<0)
			progress = 0;
		else if (progress>1)
			progress = 1;
		bar.setProgress(progress);
		// Without displayHP the title keeps the base name set in the constructor.
		if (C.displayHP)
			bar.setTitle(getName(e, progress));
	}

	void addPlayer(Player p) {
			bar.addPlayer(p);
	}

	void removePlayer(Player p) {
			bar.removePlayer(p);
	}

	void removeAll() {
		bar.removeAll();
	}

	List<Player> getPlayers() {
		return bar.getPlayers();
	}

	public String toString() {
		return "Id: "+id+", Style: "+bar.getStyle()+", Color "+bar.getColor();
	}

}
