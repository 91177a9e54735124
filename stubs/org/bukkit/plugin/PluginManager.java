/** Stand-in for the Minecraft server's Bukkit API (stubs/): only what MobBar and its host call. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Calls each registered @EventHandler method whose parameter type takes the fired event. */
public class PluginManager {

	private final Map<Method, Listener> handlers = new LinkedHashMap<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getDeclaredMethods())
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
				m.setAccessible(true);
				handlers.put(m, listener);
			}
	}

	/**
	 * Priority is ignored here, while Bukkit runs handlers from LOWEST to MONITOR.
	 */
	public void callEvent(Event event) {
		for (Method m : handlers.keySet())
			if (m.getParameterTypes()[0].isInstance(event)
					&& !(event.isCancelled() && m.getAnnotation(EventHandler.class).ignoreCancelled()))
				invoke(m, event);
	}

	private void invoke(Method m, Event event) {
		try {
			m.invoke(handlers.get(m), event);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
