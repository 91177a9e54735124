/** Stand-in for the Minecraft server's Bukkit API (stubs/): only what MobBar and its host call. */
package org.bukkit.attribute;

public class AttributeInstance {

	private final double baseValue;

	public AttributeInstance(double baseValue) {
		this.baseValue = baseValue;
	}

	public double getBaseValue() {
		return baseValue;
	}
}
