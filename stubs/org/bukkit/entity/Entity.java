/** Stand-in for the Minecraft server's Bukkit API (stubs/): only what MobBar and its host call. */
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.World;

public class Entity {

	private static int lastId;
	public final Set<String> metadata = new HashSet<>();
	private final int id = ++lastId;
	private final EntityType type;
	private final String name;
	private final String customName;

	/** Without a custom name the entity is named after its type, as "Cave spider" for CAVE_SPIDER. */
	public Entity(EntityType type, String customName) {
		this.type = type;
		this.customName = customName;
		String n = type.name().replace('_', ' ').toLowerCase();
		this.name = Character.toUpperCase(n.charAt(0)) + n.substring(1);
	}

	public int getEntityId() {
		return id;
	}

	public EntityType getType() {
		return type;
	}

	public String getCustomName() {
		return customName;
	}

	/**
	 * Bukkit returns the custom name when one is set, but this stub ignores it.
	 */
	public String getName() {
		return name;
	}

	public boolean hasMetadata(String key) {
		return metadata.contains(key);
	}

	public World getWorld() {
		return Bukkit.getServer().world;
	}
}
