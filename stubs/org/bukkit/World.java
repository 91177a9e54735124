/** Stand-in for the Minecraft server's Bukkit API (stubs/): only what MobBar and its host call. */
package org.bukkit;

public class World {

	/** The world's time follows the scheduler's tick count. */
	public long getTime() {
		// Bukkit's getTime is the time of day and wraps at 24000, but this keeps counting.
		return Bukkit.getScheduler().getTime();
	}
}
