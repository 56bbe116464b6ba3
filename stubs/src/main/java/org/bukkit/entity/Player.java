// Stand-in for the Bukkit server API: a player online, looking at one block.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final String name;
	private final World world;
	private final Location target;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<String> permissions = new HashSet<>();
	private boolean op;

	public Player(String name, World world, Location target) {
		this.name = name;
		this.world = world;
		this.target = target;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	// An op holds every node, as for nodes a plug-in does not declare.
	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public boolean isOp() {
		return op;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("to " + name + ": " + message);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Both arguments ignored: the fixed target, where Bukkit traces sight.
	 */
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		return target.getBlock();
	}

	public World getWorld() {
		return world;
	}
}
