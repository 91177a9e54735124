/** Stand-in for the Minecraft server's Bukkit API (stubs/): only what MobBar and its host call. */
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public class Projectile extends Entity {

	private final ProjectileSource shooter;

	public Projectile(ProjectileSource shooter) {
		super(EntityType.ARROW, null);
		this.shooter = shooter;
	}

	public ProjectileSource getShooter() {
		return shooter;
	}
}
