/** Stand-in for the Minecraft server's Bukkit API (stubs/): only what MobBar and its host call. */
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

/** A YAML map; a missing key reads as false, 0 or null, a value of the wrong kind throws. */
public class MemorySection {

	private final Map<String, Object> values;

	public MemorySection(Map<String, Object> values) {
		this.values = values;
	}

	@SuppressWarnings("unchecked")
	public Object get(String key) {
		Object value = values.get(key);
		return value instanceof Map ? new MemorySection((Map<String, Object>) value) : value;
	}

	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> copy = new LinkedHashMap<>();
		for (String key : values.keySet())
			copy.put(key, get(key));
		return copy;
	}

	/**
	 * Bukkit returns false, 0 or toString() for a value of the wrong type instead of throwing.
	 */
	public boolean getBoolean(String key) {
		Object value = get(key);
		return value != null && (Boolean) value;
	}

	public String getString(String key) {
		return (String) get(key);
	}

	public int getInt(String key) {
		return (int) getLong(key);
	}

	public long getLong(String key) {
		Object value = get(key);
		return value == null ? 0 : ((Number) value).longValue();
	}
}
