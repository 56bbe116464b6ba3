// Stand-in for the Bukkit server API: block types by place, AIR where none is set; strikes print their place.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public class World {
	private final Map<String, Material> blocks = new HashMap<>();

	Material getType(Location loc) {
		return blocks.getOrDefault(loc.toString(), Material.AIR);
	}

	void setType(Location loc, Material type) {
		blocks.put(loc.toString(), type);
	}

	/**
	 * Both strikes return nothing here; Bukkit's return the LightningStrike.
	 */
	public void strikeLightningEffect(Location loc) {
		System.out.println("Lightning effect at " + loc);
	}

	public void strikeLightning(Location loc) {
		System.out.println("Lightning strike at " + loc);
	}
}
