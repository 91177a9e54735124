package it.hotmail.hflipon.mobbar;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/** It handles config.yml
 * 
 *
 */
public class Configuration {
	
	/**
	 * Only entity types whose mob section has display set to true and a valid style and color get
	 * an entry, so a missing key means no bar.
	 */
	static Map<EntityType, StyleAndColor> map = new HashMap<EntityType, StyleAndColor>();
	
	static boolean intHP;
	static boolean displayHP;
	static boolean customOnly;
	static long removeBarAfter;
	/**
	 * Lower bound for both removal delays; smaller configured values are raised to it, e.g. 2
	 * becomes 5.
	 */
	static final long offset = 5;
	static long removeDeathAfter;
	static int maxBars;

	/** Tests config.yml for errors, and loads it.
	 * 
	 */
	static void load(){
		Bukkit.getConsoleSender().sendMessage("[MobBar] "+ChatColor.YELLOW+"Loading Config:");

		// Rereads config.yml from disk first, so calling load again picks up edits.
		MobBar.plugin.reloadConfig();
		FileConfiguration conf = MobBar.plugin.getConfig();

		// A fresh map on every load, so types removed from the file stop showing bars; it replaces
		// the old one only once the mob section was read.
		Map<EntityType, StyleAndColor> types = new HashMap<EntityType, StyleAndColor>();

		try{
			displayHP = conf.getBoolean("displayHP");
		}catch (Exception e){
			Bukkit.getConsoleSender().sendMessage("[MobBar] "+ChatColor.RED+"Error on config.yml: displayHP as a wrong value");
			displayHP = true;
		}
		try{
			intHP = conf.getBoolean("integerHP");
		}catch (Exception e){
			Bukkit.getConsoleSender().sendMessage("[MobBar] "+ChatColor.RED+"Error on config.yml: integerHP as a wrong value");
			intHP = true;
		}
		try{
			customOnly = conf.getBoolean("customMobOnly");
		}catch (Exception e){
			Bukkit.getConsoleSender().sendMessage("[MobBar] "+ChatColor.RED+"Error on config.yml: customMobOnly as a wrong value");
			customOnly = false;
		}
		try{
			removeBarAfter = conf.getLong("removeBarAfter");
			// A missing key reads as 0 here and is then raised to offset, not the fallback of 120.
			if (removeBarAfter < offset){
				removeBarAfter = offset;
			}
		}catch (Exception e){
			Bukkit.getConsoleSender().sendMessage("[MobBar] "+ChatColor.RED+"Error on config.yml: removeBarAfter as a wrong value");
			removeBarAfter = 120;
		}
		try{
			removeDeathAfter = conf.getLong("removeAfterDeath");
			if (removeDeathAfter < offset){
				removeDeathAfter = offset;
			}
		}catch (Exception e){
			Bukkit.getConsoleSender().sendMessage("[MobBar] "+ChatColor.RED+"Error on config.yml: removeAfterDeath as a wrong value");
			removeDeathAfter = 30;
		}
		try{
			// Clamped to 0..10, e.g. 15 becomes 10 and -3 becomes 0.
			maxBars = conf.getInt("maxBars");
			if (maxBars < 0){
				maxBars = 0;
			}else if (maxBars > 10){
				maxBars = 10;
			}
		}catch (Exception e){
			Bukkit.getConsoleSender().sendMessage("[MobBar] "+ChatColor.RED+"Error on config.yml: maxBars as a wrong value");
			maxBars = 5;
		}

		// Throws if the mob section is missing or is not a section, since nothing catches it here.
		Map<String, Object> tMap = ((MemorySection)conf.get("mob")).getValues(false);
		for (Map.Entry<String, Object> e : tMap.entrySet()){
			// A bad type name, style or color only skips that entry, and the other mobs still
			// load.
			try{

				EntityType type = EntityType.valueOf(e.getKey());
				if (type != null){
					if (((MemorySection)e.getValue()).getBoolean("display")){
						BarStyle style = BarStyle.valueOf(((MemorySection)e.getValue()).getString("style"));
						BarColor color = BarColor.valueOf(((MemorySection)e.getValue()).getString("color"));
						types.put(type, new StyleAndColor(style, color));
						Bukkit.getConsoleSender().sendMessage("[MobBar] "+ChatColor.YELLOW+"Type "+ChatColor.RESET+type+ChatColor.YELLOW+" style "+ChatColor.RESET+style+ChatColor.YELLOW+" color "+ChatColor.RESET+color);
					}
				}
			}catch(Exception exc){
				Bukkit.getConsoleSender().sendMessage("[MobBar] "+ChatColor.RED+"Error on config.yml "+e.getKey()+" or sub info might be wrong");
			}
		}
		map = types;
	}

	/**
	 * 
	 * @param type Mob Type
	 * @return Mob Boss Bar Color
	 */
	public static BarColor getDefaultColor(EntityType type){
		// Throws NullPointerException for a type with no entry, so callers should check isVisible
		// first.
		return map.get(type).color;
	}

	/**
	 * 
	 * @param type Mob Type
	 * @return Mob Boss Bar Style
	 */
	public static BarStyle getDefaultStyle(EntityType type){
		return map.get(type).style;
	}

	/**
	 * 
	 * @param e Entity to test
	 * @return True if the bar can be display for that entity
	 */
	public static boolean isVisible(Entity e){
		// With customOnly set, unnamed mobs are hidden, but players are always checked against the
		// map.
		if (e.getType() != EntityType.PLAYER && customOnly && e.getCustomName() == null){
			return false;
		}
		return isVisible(e.getType());
	}

	/**
	 * 
	 * @param type Mob type
	 * @return True if the bar can be display for that mob
	 */
	private static boolean isVisible(EntityType type){
		return map.containsKey(type);
	}
}
