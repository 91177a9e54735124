/** Stand-in for the Minecraft server's Bukkit API (stubs/): only what MobBar and its host call. */
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {

	private final String name;
	private final Set<String> permissions;

	public Player(String name, Set<String> permissions) {
		super(EntityType.PLAYER, 20, null);
		this.name = name;
		this.permissions = permissions;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean hasPermission(String permission) {
		// Only join-time names count; Bukkit also applies op status and permission defaults.
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print(name + ": " + message);
	}

	@Override
	public String toString() {
		return "Player{" + name + "}";
	}
}
