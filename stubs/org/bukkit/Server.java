/**
 * Stand-in for the Minecraft server that hosts MobBar (stubs/), the start: it reads plugin.yml, makes
 * plugins/MobBar, enables the plugin and takes console lines from standard input (see README).
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, where Server is an interface and the console is a separate sender, this class is
 * itself the command sender for console lines.
 */
public class Server implements CommandSender {

	public final Map<String, PluginCommand> commands = new HashMap<>();
	public final Map<String, Player> players = new HashMap<>();
	public final Logger logger = Logger.getAnonymousLogger();
	public final World world = new World();
	public final File dataFolder;
	final BukkitScheduler scheduler = new BukkitScheduler();
	final List<BossBar> bars = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<Integer, LivingEntity> entities = new HashMap<>();
	private final PrintStream out;

	/** Starts the server in the given folder and enables the plugin that plugin.yml names. */
	public Server(File folder, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Bukkit.server = this;
		dataFolder = new File(folder, "plugins/MobBar");
		dataFolder.mkdirs();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord r) { print("[" + r.getLevel() + "] " + r.getMessage()); }
			public void flush() {}
			public void close() {}
		});
		// The main class is then built with its no-argument constructor and enabled at once;
		// unlike Bukkit, no plugin loader runs and onLoad is never called.
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		for (Object name : ((Map<?, ?>) yml.get("commands")).keySet())
			commands.put((String) name, new PluginCommand((String) name));
		((JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance()).onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			try {
				server.run(line);
			} catch (RuntimeException e) {
				System.out.println(e);
			}
	}

	/** Runs one console line. */
	public void run(String line) {
		String[] w = line.trim().split("\\s+");
		switch (w[0]) {
		case "" -> {}
		case "as" -> command(players.get(w[1]), Arrays.copyOfRange(w, 2, w.length));
		case "join" -> players.put(w[1], new Player(w[1], Set.of(Arrays.copyOfRange(w, 2, w.length))));
		case "quit" -> pluginManager.callEvent(new PlayerQuitEvent(players.remove(w[1])));
		case "spawn" -> spawn(EntityType.valueOf(w[1]), Double.parseDouble(w[2]), w.length > 3 ? line.trim().split("\\s+", 4)[3] : null);
		case "hit" -> hit(entity(w[1]), entity(w[2]), Double.parseDouble(w[3]), w.length > 4 ? w[4] : "");
		case "heal" -> heal(entity(w[1]), Double.parseDouble(w[2]));
		case "tick" -> scheduler.tick(Long.parseLong(w[1]));
		case "bars" -> bars(players.get(w[1]));
		default -> command(this, w);
		}
	}

	private LivingEntity entity(String nameOrId) {
		return players.containsKey(nameOrId) ? players.get(nameOrId) : entities.get(Integer.parseInt(nameOrId));
	}

	private void spawn(EntityType type, double maxHealth, String customName) {
		LivingEntity e = new LivingEntity(type, maxHealth, customName);
		entities.put(e.getEntityId(), e);
		print(String.valueOf(e.getEntityId()));
	}

	private void hit(LivingEntity attacker, LivingEntity target, double damage, String with) {
		Entity damager = switch (with) {
		case "arrow" -> new Projectile(attacker);
		case "tnt" -> new TNTPrimed(attacker);
		case "cloud" -> new AreaEffectCloud(attacker);
		default -> attacker;
		};
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, target, damage);
		pluginManager.callEvent(event);
		if (event.isCancelled())
			return;
		target.setHealth(target.getHealth() - damage);
		if (target.getHealth() > 0)
			return;
		entities.remove(target.getEntityId());
		pluginManager.callEvent(target instanceof Player p ? new PlayerDeathEvent(p) : new EntityDeathEvent(target));
	}

	private void heal(LivingEntity target, double amount) {
		EntityRegainHealthEvent event = new EntityRegainHealthEvent(target, amount);
		pluginManager.callEvent(event);
		if (!event.isCancelled())
			target.setHealth(target.getHealth() + amount);
	}

	private void bars(Player p) {
		List<BossBar> seen = bars.stream().filter(bar -> bar.getPlayers().contains(p)).toList();
		print(p.getName() + " sees " + seen.size() + " bar(s)");
		seen.forEach(bar -> print(bar.toString()));
	}

	private void command(CommandSender sender, String[] w) {
		PluginCommand cmd = commands.get(w[0]);
		if (cmd == null)
			print("Unknown command: " + w[0]);
		else
			cmd.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** The console holds every permission. */
	@Override
	public boolean hasPermission(String permission) {
		return true;
	}

	@Override
	public void sendMessage(String message) {
		print(message);
	}

	public void print(String text) {
		out.println(text);
	}
}
