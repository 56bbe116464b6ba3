// Stand-in for the Bukkit server API: the host. It loads plug-ins, keeps players, recipes and one world, and reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final CommandSender console = new CommandSender() {
		public boolean hasPermission(String node) {
			return true;
		}

		public boolean isOp() {
			return true;
		}

		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			System.out.println(message);
		}
	};
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final List<ShapedRecipe> recipes = new ArrayList<>();
	private final World world = new World();

	public Server() {
		// Each new Server replaces the static one, whereas Bukkit.setServer refuses to redefine a
		// server once one is set.
		Bukkit.server = this;
	}

	// Run in a server folder: enables each jar in plugins/, then reads console lines until stop.
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		File plugins = new File("plugins");
		File[] jars = plugins.listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			try {
				server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()), plugins);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.line(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Reads plugin.yml from the loader, registers its commands, creates the main class and enables it.
	public void load(ClassLoader loader, File plugins) throws Exception {
		Map<String, Object> yml;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			yml = new Yaml().load(in);
		}
		for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) commands.put((String) name, new Command());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(String.valueOf(yml.get("version"))),
				new File(plugins, (String) yml.get("name")), commands);
		plugin.onEnable();
	}

	// One console line; see the README for the words it takes.
	public void line(String line) throws ReflectiveOperationException {
		String[] w = line.trim().split(" +", 3);
		Player p = players.get(w.length > 1 ? w[1] : "");
		switch (w[0]) {
		case "join":
			p = new Player(w[1], world, new Location(world, players.size(), 64, 0));
			players.put(w[1], p);
			world.setType(p.getTargetBlock(null, 0).getLocation(), Material.STONE);
			break;
		case "op":
			p.setOp(true);
			break;
		case "perm":
			p.addPermission(w[2]);
			break;
		case "as":
			dispatch(p, w[2]);
			break;
		case "look":
			world.setType(p.getTargetBlock(null, 0).getLocation(), Material.valueOf(w[2]));
			break;
		case "click":
			pluginManager.callEvent(new PlayerInteractEvent(p, Action.valueOf(w[2])));
			break;
		case "craft":
			craft(p, Arrays.stream(w[2].split(" +")).map(Material::valueOf).toArray(Material[]::new));
			break;
		case "rename":
			ItemStack hand = p.getInventory().getItemInHand();
			ItemMeta meta = hand.getItemMeta();
			meta.setDisplayName(w[2]);
			hand.setItemMeta(meta);
			break;
		case "inv":
			for (ItemStack item : p.getInventory().getContents()) System.out.println(item);
			break;
		default:
			dispatch(console, line.trim());
		}
	}

	private void dispatch(CommandSender sender, String line) {
		String[] w = line.split(" +");
		Command command = commands.get(w[0].toLowerCase());
		if (command == null) sender.sendMessage("Unknown command: " + w[0]);
		else command.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
	}

	private void craft(Player p, Material[] column) throws ReflectiveOperationException {
		ItemStack result = null;
		for (ShapedRecipe recipe : recipes)
			if (result == null) result = recipe.craft(column);
		PrepareItemCraftEvent event = new PrepareItemCraftEvent(p, result);
		pluginManager.callEvent(event);
		if (event.getInventory().getResult() != null) p.getInventory().addItem(event.getInventory().getResult());
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public boolean addRecipe(ShapedRecipe recipe) {
		return recipes.add(recipe);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player getPlayerExact(String name) {
		// Case-sensitive in this stub, unlike Bukkit's getPlayerExact, which ignores case.
		return players.get(name);
	}
}
