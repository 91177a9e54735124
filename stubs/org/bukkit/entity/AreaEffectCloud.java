/** Stand-in for the Minecraft server's Bukkit API (stubs/): only what MobBar and its host call. */
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public class AreaEffectCloud extends Entity {

	private final ProjectileSource source;

	public AreaEffectCloud(ProjectileSource source) {
		super(EntityType.AREA_EFFECT_CLOUD, null);
		this.source = source;
	}

	public ProjectileSource getSource() {
		return source;
	}
}
