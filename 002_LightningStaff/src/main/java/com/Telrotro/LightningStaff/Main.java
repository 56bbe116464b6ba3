/*
 * Bukkit plugin that adds a craftable, named stick which calls lightning onto the block its holder
 * looks at. On enable it writes default ingredient names to the config and resets any unreadable
 * one to its default, reporting the change on the console. It then builds the staff item and
 * registers it as a one-column shaped recipe from the three configured materials. The command
 * hands out that same item or prints version and usage. The right-click listener knows a staff
 * only by its stick type and exact display name.
 */
package com.Telrotro.LightningStaff;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements CommandExecutor, Listener {

	@Override
	public void onEnable() {
		
		getConfig().addDefault("Material1", "REDSTONE");
		getConfig().addDefault("Material2", "STICK");
		getConfig().addDefault("Material3", "STICK");
		// Without this, saveConfig would not write the added defaults into the file, so missing
		// keys would never appear there; values already set are kept.
		getConfig().options().copyDefaults(true);
		saveConfig();
		
		String currentmaterial;
		
		permission = "§cYou don't have permissions to do that!";
		
		Bukkit.getPluginManager().registerEvents(this, this);
		getCommand("lightningstaff").setExecutor(this);
		
		// These checks must run before the recipe is built, so doMat later receives only names
		// that isMaterial accepted or the defaults.
		if(!(isMaterial(getConfig().getString("Material1")))){
			// The bad value is read before set overwrites it, so the console message can show what
			// was rejected.
			currentmaterial = getConfig().getString("Material1").toUpperCase();
			getConfig().set("Material1", "REDSTONE");
			saveConfig();
			reloadConfig();
			sendPluginMessage(currentmaterial + " is not a valid Material");
			sendPluginMessage("Material1 was set to default (REDSTONE).");
		}
		
		if(!(isMaterial(getConfig().getString("Material2")))){
			currentmaterial = getConfig().getString("Material2").toUpperCase();
			getConfig().set("Material2", "STICK");
			saveConfig();
			reloadConfig();
			sendPluginMessage(currentmaterial + " is not a valid Material");
			sendPluginMessage("Material2 was set to default (STICK).");
		}
		
		if(!(isMaterial(getConfig().getString("Material3")))){
			currentmaterial = getConfig().getString("Material3").toUpperCase();
			getConfig().set("Material3", "STICK");
			saveConfig();
			reloadConfig();
			sendPluginMessage(currentmaterial + " is not a valid Material");
			sendPluginMessage("Material3 was set to default (STICK).");
		}
		
		// This one item is both the recipe result and what the give command adds, so both produce
		// the same stick whose name onRightClick looks for.
		LightningStaffItem = new ItemStack(Material.STICK);
		ItemMeta blitzmeta = LightningStaffItem.getItemMeta();
		blitzmeta.setDisplayName("§rLightning Staff");
		LightningStaffItem.setItemMeta(blitzmeta);
		
		ShapedRecipe BlitzStab = new ShapedRecipe(LightningStaffItem);
		
		// One column of three rows: with the defaults, redstone sits over a stick over a stick.
		BlitzStab.shape(new String[] { 
			    "t",
			    "m",
			    "b" });
		
		BlitzStab.setIngredient('t', doMat(getConfig().getString("Material1").toUpperCase()));
		BlitzStab.setIngredient('m', doMat(getConfig().getString("Material2").toUpperCase()));
		BlitzStab.setIngredient('b', doMat(getConfig().getString("Material3").toUpperCase()));
		
		getServer().addRecipe(BlitzStab);
		
} // onEnable()
	
	public String permission;
	public ItemStack LightningStaffItem;
	
	public boolean onCommand(CommandSender cs, Command cmd, String label,
			String[] args) {

		// Give is tested first; any other first argument, or none, falls through to the version
		// and usage text.
		if (args.length >= 1 && args[0].equalsIgnoreCase("give")) {
			
			if (!cs.hasPermission("lightningstaff.give")) {
				cs.sendMessage(permission);
				return true;
			}
			
			// Only exactly one name after give targets another player; with more arguments the
			// sender receives the staff instead.
			if (args.length == 2) {
				
				Player p = Bukkit.getPlayerExact(args[1]);
				
				if (p != null) {
					// The notice goes to the recipient, not to the sender who issued the command.
					p.sendMessage("§6" + cs.getName() + "§r: Gave " + p.getName() + " a Lightning Staff");
					System.out.println(cs.getName() + ": Gave " + p.getName() + " a Lightning Staff");
					p.getInventory().addItem(LightningStaffItem);
					return true;
				} else {
					cs.sendMessage("§cCan't find player §6" + args[1] + "§c!");
					return true;
				}
			}
			
			// The console has no inventory, so it gets the usage text instead of a staff.
			if (cs instanceof Player) {
				Player p = (Player) cs;
				p.sendMessage("Gave " + p.getName() + " a Lightning Staff");
				System.out.println("Gave " + p.getName() + " a Lightning Staff");
				p.getInventory().addItem(LightningStaffItem);
				return true;
			} else {
				cs.sendMessage("§6usage: §7§l/lightningstaff give [player]");
				return true;
			}
		}
	
		if (cs.hasPermission("lightningstaff.command") || cs.isOp()) {
			cs.sendMessage("§aLightningStaff version §6" + this.getDescription().getVersion() + " §aby §6Tolvenar§a.");
			cs.sendMessage("§6http://plugins.example/LightningStaff");
				// The console and players allowed to give see usage; other permitted players only
				// see version and link.
				if (!(cs instanceof Player)||(cs.hasPermission("lightningstaff.give") || cs.isOp())) {
					cs.sendMessage("§6usage: §7§l/lightningstaff give [player]");
					return true;
			}
			return true;
	}
		cs.sendMessage(permission);
		return true;
	}
	
	@EventHandler
	public void onRightClick(PlayerInteractEvent e){
		Player p = e.getPlayer();
		// Right-clicking a block does not fire the staff, only clicking into the air.
		if (!e.getAction().equals(Action.RIGHT_CLICK_AIR))
			return;
		
		if(!p.getInventory().getItemInHand().getType().equals(Material.STICK))
			return;
		
		if(!p.getInventory().getItemInHand().getItemMeta().hasDisplayName())
			return;
		
		// This must stay identical to the name set in onEnable. The name is the only thing that
		// tells a staff apart from a plain stick, so changing either side alone stops every
		// existing staff from working.
		if(!p.getInventory().getItemInHand().getItemMeta().getDisplayName().equals("§rLightning Staff"))
			return;
		
		if (!(p.hasPermission("lightningstaff.lightning") || p.isOp())) {
			p.sendMessage(permission);
			return;
		}
		
		// A null set treats only air as see-through, and 120 is the search distance in blocks.
		Location loc = p.getTargetBlock(null, 120).getLocation();
		// strike above the targeted block unless it is already burning
		if (!(loc.getBlock().getType() == Material.FIRE)) {
            // Targeting stone at y 64 strikes at y 65, the space just above it.
            loc.setY(loc.getY() + 1);
		}
		
		// The effect call is only visual; the second call is a real strike at the same spot.
		p.getWorld().strikeLightningEffect(loc);
		p.getWorld().strikeLightning(loc);
	}
				
	public void sendPluginMessage (String msg){
		CommandSender sender = getServer().getConsoleSender();
		sender.sendMessage("[LightningStaff] " + msg);
	}
	
	/**
	 * A numeric string is looked up as a material id, any other as an upper-cased name; "REDSTONE"
	 * fails to parse, then matches by name, while an out-of-range id or unknown name gives false.
	 */
	public boolean isMaterial(String m) {
		Material material;
		try {
			material = Material.getMaterial(Integer.parseInt(m));
		} catch (NumberFormatException e) {
			material = Material.getMaterial(m.toUpperCase());
		} catch (ArrayIndexOutOfBoundsException e) {
			return false;
		}
		if (material == null) {
			return false;
		}
		return true;
	}
	
	/**
	 * Same lookup as isMaterial, but a failed lookup yields null, so callers need a value that
	 * already passed isMaterial.
	 */
	public Material doMat(String m) {
		Material material = null;
		try {
			material = Material.getMaterial(Integer.parseInt(m));
		} catch (NumberFormatException e) {
			material = Material.getMaterial(m.toUpperCase());
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return material;
	}

}
