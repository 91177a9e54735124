/** Stand-in for the Minecraft server's Bukkit API (stubs/): only what MobBar and its host call. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs each task once the tick count reaches the tick it was due at. */
public class BukkitScheduler {

	private record Task(long due, Runnable run) {}

	private final List<Task> tasks = new ArrayList<>();
	private long time;

	/**
	 * Plugin is ignored, unlike Bukkit, which rejects disabled plugins.
	 */
	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Task(time + delay, task));
	}

	public long getTime() {
		return time;
	}

	public void tick(long ticks) {
		for (long end = time + ticks; time < end;) {
			time++;
			for (Task task : new ArrayList<>(tasks))
				if (task.due <= time && tasks.remove(task))
					task.run.run();
		}
	}
}
