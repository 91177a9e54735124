/** Stand-in for the Minecraft server's Bukkit API (stubs/): only what MobBar and its host call. */
package org.bukkit;

public enum ChatColor {
	YELLOW('e'), RED('c'), RESET('r'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
