package it.hotmail.hflipon.mobbar;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.bukkit.ChatColor;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * This class is responsible of the configuration
 *
 */
class C {

	static Map<EntityType,StyleAndColor> map = new HashMap<>();
	static boolean intHP;
	static boolean displayHP;
	static boolean customOnly;
	static long removeBarAfter;
	/**
	 * Lower bound in ticks for both removal delays; 5 ticks is a quarter second at 20 ticks per
	 * second.
	 */
	final static long offset = 5;
	static long removeDeathAfter;
	static int maxBars;

	/**
	 * Rebuilds the type map from scratch, so types removed from config.yml stop getting new bars
	 * after a reload; a load that fails keeps the old map.
	 */
	static void load() {
		MobBar.consoleMex(ChatColor.YELLOW+"Loading Config:");
		MobBar.plugin.reloadConfig();
		FileConfiguration conf = MobBar.plugin.getConfig();
		Map<EntityType,StyleAndColor> types = new HashMap<>();
		try {
			displayHP = conf.getBoolean("displayHP");
		} catch (Exception e) {
			MobBar.consoleMex(ChatColor.RED+"Error on config.yml: displayHP as a wrong value");
			displayHP = true;
		}
		try {
			intHP = conf.getBoolean("integerHP");
		} catch (Exception e) {
			MobBar.consoleMex(ChatColor.RED+"Error on config.yml: integerHP as a wrong value");
			intHP = true;
		}
		try {
			customOnly = conf.getBoolean("customMobOnly");
		} catch (Exception e) {
			MobBar.consoleMex(ChatColor.RED+"Error on config.yml: customMobOnly as a wrong value");
			customOnly = false;
		}
		try {
			removeBarAfter = conf.getLong("removeBarAfter");
			// A delay below the offset is raised to it rather than rejected.
			if (removeBarAfter < offset)
				removeBarAfter = offset; //don't let it less than 5 tics (0.25 sec)
		} catch (Exception e) {
			MobBar.consoleMex(ChatColor.RED+"Error on config.yml: removeBarAfter as a wrong value");
			removeBarAfter = 120;
		}
		try {
			removeDeathAfter = conf.getLong("removeAfterDeath");
			if (removeDeathAfter < offset)
				removeDeathAfter = offset; //don't let it less than 5 tics (0.25 sec)
		} catch (Exception e) {
			MobBar.consoleMex(ChatColor.RED+"Error on config.yml: removeAfterDeath as a wrong value");
			removeDeathAfter = 30;
		}
		try {
			maxBars = conf.getInt("maxBars");
			// maxBars is clamped to 0..10; a missing key reads as 0.
			if (maxBars<0)
				maxBars = 0;
			else if (maxBars>10)
				maxBars = 10;
		} catch (Exception e) {
			MobBar.consoleMex(ChatColor.RED+"Error on config.yml: maxBars as a wrong value");
			maxBars = 5;
		}
		// A missing "mob" section makes this cast fail and aborts the load, after the scalar
		// settings were already applied and before the type map is replaced.
		Map<String, Object> tMap = ((MemorySection) conf.get("mob")).getValues(false);
		for (Entry<String, Object> e : tMap.entrySet()) {
			try {
				// valueOf throws on unknown names, which the catch below turns into a logged error
				// so one bad entry does not stop the others.
				EntityType type = EntityType.valueOf(e.getKey());
				if (type!=null) {
					// Entries with display false are left out of the map, which makes that type
					// invisible.
					if (((MemorySection) e.getValue()).getBoolean("display")) {
						BarStyle style = BarStyle.valueOf(((MemorySection) e.getValue()).getString("style"));
						BarColor color = BarColor.valueOf(((MemorySection) e.getValue()).getString("color"));
						types.put(type, new StyleAndColor(style, color));
						MobBar.consoleMex(ChatColor.YELLOW+"Type "+ChatColor.RESET+type+ChatColor.YELLOW+" style "+ChatColor.RESET+style+ChatColor.YELLOW+" color "+ChatColor.RESET+color);
					}
				}
			} catch (Exception exc) {
				MobBar.consoleMex(ChatColor.RED+"Error on config.yml "+e.getKey()+" or sub info might be wrong");
			}
		}
		map = types;
	}

	/**
	 * Throws for a type not in the map; callers must check isVisible first.
	 */
	public static BarColor getDefaultColor(EntityType type) {
		return map.get(type).color;
	}

	public static BarStyle getDefaultStyle(EntityType type) {
		return map.get(type).style;
	}

	/** Check if this instance of entity is "visible" i.e. in config.yml 
	 * @param e An instance of entity
	 * @return If the mob is in config.yml
	 */
	public static boolean isVisible(Entity e) {
		// Players are exempt from the customOnly rule because they never carry a custom name to
		// test.
		if (e.getType()==EntityType.PLAYER)
			return isVisible(e.getType());
		else if (customOnly && e.getCustomName()==null)
			return false;
		return isVisible(e.getType());
	}

	private static boolean isVisible(EntityType type) {
		return map.containsKey(type);
	}

}
