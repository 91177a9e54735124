/*
 * Handles the /mobbar command. It first checks the admin permission, then requires exactly one
 * argument, running "reload" or "debug" whatever the case and showing help otherwise. Every path
 * after the name check returns true, so Bukkit never prints its own usage text.
 */
package it.hotmail.hflipon.mobbar;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Manages Admin commands
 *
 */
class CmdManager implements CommandExecutor {

	private static final String perm = "mobbar.admin";

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!cmd.getName().equalsIgnoreCase("mobbar"))
			return false;
		if (!sender.hasPermission(perm)) {
			sender.sendMessage("§cYou don't have permission for this command\nRequired Permission: "+perm);
			return true;
		}
		if (args.length!=1) {
			showHelp(sender);
			return true;
		}
		switch (args[0].toLowerCase()) {
		case "reload":
			reload(sender);
			return true;
		case "debug":
			debug(sender);
			return true;
		default:
			showHelp(sender);
			return true;
		}
	}

	private void reload(CommandSender sender) {
		try {
			// A load that throws, for example on a missing mob section, is reported to the sender,
			// and the old type map stays in use.
			C.load();
			sender.sendMessage("§aMobBar config reloaded");
		} catch (Exception e) {
			sender.sendMessage("Error config.yml might has some errors: "+e.toString());
		}
	}

	private void debug(CommandSender sender) {
		// Prints both maps' contents; each Bar shows its id, style and color.
		sender.sendMessage("§aBarManager -> Map<Player,List<Bar>>§r\n"+BarManager.map+"\n§aEvents -> Map<Integer,Bar>§r\n"+Events.mobMap);
	}

	private void showHelp(CommandSender sender) {
		sender.sendMessage("§a§lMobBar Plugin\n§r§2/mobbar reload §a- reload config.yml\n§2/mobbar debug §a- prints some info");
	}

}
