/** Stand-in for the Minecraft server's Bukkit API (stubs/): only what MobBar and its host call. */
package org.bukkit.entity;

public class TNTPrimed extends Entity {

	private final Entity source;

	public TNTPrimed(Entity source) {
		super(EntityType.PRIMED_TNT, null);
		this.source = source;
	}

	public Entity getSource() {
		return source;
	}
}
