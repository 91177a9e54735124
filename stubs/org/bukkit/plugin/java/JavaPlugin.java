/** Stand-in for the Minecraft server's Bukkit API (stubs/): only what MobBar and its host call. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private FileConfiguration config;

	public void onEnable() {}

	public void onDisable() {}

	/** Null for a command that plugin.yml does not list. */
	public PluginCommand getCommand(String name) {
		return getServer().commands.get(name);
	}

	public File getDataFolder() {
		return getServer().dataFolder;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Logger getLogger() {
		return getServer().logger;
	}

	/** Copies a resource of the plugin's jar into its data folder. */
	public void saveResource(String path, boolean replace) {
		File file = new File(getDataFolder(), path);
		try (InputStream in = getClass().getResourceAsStream("/" + path)) {
			if (replace || !file.exists())
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void reloadConfig() {
		try (Reader in = new FileReader(new File(getDataFolder(), "config.yml"))) {
			config = new FileConfiguration(new Yaml().load(in));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * This is null until reloadConfig runs, while Bukkit loads the file on the first call.
	 */
	public FileConfiguration getConfig() {
		return config;
	}
}
