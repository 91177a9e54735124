/*
 * Plugin entry point. It stores the instance in a static field, registers the command executor,
 * copies the bundled config.yml into the data folder if it is absent, loads it, and then registers
 * the listener. C.load reads the plugin through that static field, so the field must be set first.
 */
package it.hotmail.hflipon.mobbar;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class MobBar extends JavaPlugin {

	public static MobBar plugin;

	@Override
	public void onEnable() {
		plugin = this;
		getCommand("mobbar").setExecutor(new CmdManager());
		updateConfig("", "config.yml");
		try {
			C.load();
		} catch (Exception e) {
			getLogger().info(ChatColor.RED+"Currupted config.yml "+e.toString());
		}
		getServer().getPluginManager().registerEvents(new Events(), plugin);
		consoleMex(ChatColor.GREEN+"MobBar by Kestrel Loaded");
	}

	@Override
	public void onDisable() {}
	
	/**
	 * Copies the bundled file only when it is missing, so existing edits survive.
	 */
	private void updateConfig(String folder, String config) {
		if (!new File(getDataFolder()+File.separator+folder+config).exists())
			saveResource(folder+config, false);
	}
	
	/**
	 * Prints a message to the console with the plugin prefix
	 * @param msg The message to print in console
	 */
	static void consoleMex(String msg) {
		Bukkit.getConsoleSender().sendMessage("[MobBar] "+msg);
	}

}
