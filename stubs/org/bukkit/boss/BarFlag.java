/** Stand-in for the Minecraft server's Bukkit API (stubs/): only what MobBar and its host call. */
package org.bukkit.boss;

public enum BarFlag {
}
