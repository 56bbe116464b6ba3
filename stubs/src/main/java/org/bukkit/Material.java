// Stand-in for the Bukkit server API: the materials the plug-in names, each with its Minecraft id.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), LONG_GRASS(31), YELLOW_FLOWER(37), RED_ROSE(38), BROWN_MUSHROOM(39), RED_MUSHROOM(40), TORCH(50),
	FIRE(51), REDSTONE_WIRE(55), CROPS(59), STONE_PLATE(70), WOOD_PLATE(72), REDSTONE_TORCH_OFF(75), REDSTONE_TORCH_ON(76),
	SNOW(78), VINE(106), REDSTONE_LAMP_OFF(123), REDSTONE_LAMP_ON(124), REDSTONE_COMPARATOR_OFF(149),
	REDSTONE_COMPARATOR_ON(150), REDSTONE_BLOCK(152), STICK(280), SIGN(323), REDSTONE(331), REDSTONE_COMPARATOR(404);

	// As long as the highest id: an unused id gives null, an id past the end throws.
	private static final Material[] BY_ID = new Material[REDSTONE_COMPARATOR.id + 1];
	static {
		for (Material m : values()) BY_ID[m.id] = m;
	}
	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		// Bukkit returns null for an id out of range instead.
		return BY_ID[id];
	}

	public static Material getMaterial(String name) {
		for (Material m : values()) if (m.name().equals(name)) return m;
		return null;
	}
}
