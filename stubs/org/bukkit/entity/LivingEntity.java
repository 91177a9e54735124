/** Stand-in for the Minecraft server's Bukkit API (stubs/): only what MobBar and its host call. */
package org.bukkit.entity;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.projectiles.ProjectileSource;

public class LivingEntity extends Entity implements ProjectileSource {

	private final AttributeInstance maxHealth;
	private double health;

	public LivingEntity(EntityType type, double maxHealth, String customName) {
		super(type, customName);
		this.maxHealth = new AttributeInstance(maxHealth);
		this.health = maxHealth;
	}

	public double getHealth() {
		return health;
	}

	/** Kept within 0 and max health. */
	public void setHealth(double health) {
		// Bukkit throws for health outside 0 to max, but this clamps it.
		this.health = Math.max(0, Math.min(health, maxHealth.getBaseValue()));
	}

	public AttributeInstance getAttribute(Attribute attribute) {
		return maxHealth;
	}
}
