/** Stand-in for the Minecraft server's Bukkit API (stubs/): only what MobBar and its host call. */
package org.bukkit.command;

public interface CommandSender {

	boolean hasPermission(String permission);

	void sendMessage(String message);
}
