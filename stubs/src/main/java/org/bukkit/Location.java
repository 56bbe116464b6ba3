// Stand-in for the Bukkit server API: a place in a world.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
	private final World world;
	private final double x, z;
	private double y;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public Block getBlock() {
		Location at = new Location(world, x, y, z);
		return new Block() {
			public Material getType() {
				return world.getType(at);
			}

			public Location getLocation() {
				return new Location(world, at.x, at.y, at.z);
			}
		};
	}

	@Override
	public String toString() {
		// Bukkit prints Location{world=…,x=…}; this stub prints truncated x, y, z.
		return (int) x + ", " + (int) y + ", " + (int) z;
	}
}
