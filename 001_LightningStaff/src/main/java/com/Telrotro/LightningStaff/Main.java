/*
 * A server plugin that adds a lightning-striking staff: when enabled it fills in config defaults,
 * checks the three recipe materials and builds a renamed stick item with a shaped recipe for it.
 * The command handler gives that item to players. The right-click handler strikes lightning where
 * the player looks. The craft handler hides the staff result from players without craft
 * permission. All handlers read the name and item fields that onEnable sets, so they depend on it
 * having run first.
 */
package com.Telrotro.LightningStaff;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements CommandExecutor, Listener{
	
	/**
	 * Denial text that every handler sends when a permission check fails.
	 */
	public String permission;
	public ItemStack LightningStaffItem;
	/**
	 * Both names carry a leading "§r" (format reset) so they equal the display names set on items;
	 * old_name stays null when the config has no old_name key.
	 */
	public String name,old_name;
	public ShapedRecipe BlitzStab;

	public void onEnable(){
		getConfig().addDefault("Material1", "REDSTONE");
		getConfig().addDefault("Material2", "STICK");
		getConfig().addDefault("Material3", "STICK");
		getConfig().addDefault("Name", "Lightning Staff");
		// Writes the defaults above into the saved file, so missing keys show up there for
		// editing.
		getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();
		if(getConfig().getString("old_name") != null){
			old_name="§r"+getConfig().getString("old_name");
			sendPluginMessage("Old name found ("+old_name+")");
		}
		name="§r"+getConfig().getString("Name");
		sendPluginMessage("Name was set to "+name);
		permission="§cYou don't have permissions to do that!";
		Bukkit.getPluginManager().registerEvents(this, this);
		getCommand("lightningstaff").setExecutor(this);
		// An invalid entry is overwritten with its default, saved and reloaded, so the recipe
		// built below reads a usable value; e.g. "rock" is not a number and ROCK is no material,
		// so "ROCK is not a valid Material" is logged and REDSTONE is stored.
		if(!isMaterial(getConfig().getString("Material1"))){
			String currentmaterial=getConfig().getString("Material1").toUpperCase();
			getConfig().set("Material1", "REDSTONE");
			saveConfig();
			reloadConfig();
			sendPluginMessage(currentmaterial+" is not a valid Material");
			sendPluginMessage("Material1 was set to default (REDSTONE).");
		}else sendPluginMessage("Material1 was set to "+getConfig().getString("Material1").replace("_", " "));
		if(!isMaterial(getConfig().getString("Material2"))){
			String currentmaterial=getConfig().getString("Material2").toUpperCase();
			getConfig().set("Material2", "STICK");
			saveConfig();
			reloadConfig();
			sendPluginMessage(currentmaterial+" is not a valid Material");
			sendPluginMessage("Material2 was set to default (STICK).");
		}else sendPluginMessage("Material2 was set to "+getConfig().getString("Material2").replace("_", " "));
		if(!isMaterial(getConfig().getString("Material3"))){
			String currentmaterial=getConfig().getString("Material3").toUpperCase();
			getConfig().set("Material3", "STICK");
			saveConfig();
			reloadConfig();
			sendPluginMessage(currentmaterial+" is not a valid Material");
			sendPluginMessage("Material3 was set to default (STICK).");
		}else sendPluginMessage("Material3 was set to "+getConfig().getString("Material3").replace("_", " "));
		// The staff is a plain stick whose only difference is its display name; this one instance
		// is the recipe output, the item handed out by the give command and the item the craft
		// handler compares against.
		LightningStaffItem = new ItemStack(Material.STICK);
		ItemMeta blitzmeta = LightningStaffItem.getItemMeta();
		blitzmeta.setDisplayName(name);
		LightningStaffItem.setItemMeta(blitzmeta);
		BlitzStab = new ShapedRecipe(LightningStaffItem);
		// One column of three rows: Material1 on top, Material2 in the middle, Material3 at the
		// bottom.
		BlitzStab.shape("t","m","b");
		BlitzStab.setIngredient('t', doMat(getConfig().getString("Material1").toUpperCase()));
		BlitzStab.setIngredient('m', doMat(getConfig().getString("Material2").toUpperCase()));
		BlitzStab.setIngredient('b', doMat(getConfig().getString("Material3").toUpperCase()));
		getServer().addRecipe(BlitzStab);
	}

	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args){
		// With exactly one extra argument the staff goes to the online player of that exact name;
		// any other argument count gives it to the sender if the sender is a player, and the
		// console gets the usage text.
		if(args.length>=1&&args[0].equalsIgnoreCase("give")){
			if(cs.hasPermission("lightningstaff.give")){
				if(args.length==2){
					Player p =Bukkit.getPlayerExact(args[1]);
					if(p!=null){
						// The recipient is told who gave the staff, while the console log gets the
						// same line.
						p.sendMessage("§6"+cs.getName()+"§r: Gave "+p.getName()+" a Lightning Staff");
						System.out.println(cs.getName()+": Gave "+p.getName()+" a Lightning Staff");
						p.getInventory().addItem(LightningStaffItem);
					}
					else cs.sendMessage("§cCan't find player §6"+args[1]+"§c!");
				}
				else{
					if(cs instanceof Player){
						Player p=(Player) cs;
						p.sendMessage("Gave "+p.getName()+" a Lightning Staff");
						System.out.println("Gave "+p.getName()+" a Lightning Staff");
						p.getInventory().addItem(LightningStaffItem);
					}
					else cs.sendMessage("§6usage: §7§l/lightningstaff give [player]");
				}
				return true;
			}
			else{
				cs.sendMessage(permission);
				return true;
			}
		}
		else{
			// Any first argument other than "give", or no argument, shows plugin info to holders
			// of lightningstaff.command or ops.
			if(cs.hasPermission("lightningstaff.command")||cs.isOp()){
				cs.sendMessage("§aLightningStaff version §6"+getDescription().getVersion()+" §aby §6Tarvik§a.");
				cs.sendMessage("§6http://dev.bukkit.org/server-mods/LightningStaff");
				// Players see the usage line only if they may give; the console always sees it.
				if(cs instanceof Player){
					if(cs.hasPermission("lightningstaff.give")||cs.isOp())cs.sendMessage("§6usage: §7§l/lightningstaff give [player]");
				}
				else cs.sendMessage("§6usage: §7§l/lightningstaff give [player]");
			}
			else cs.sendMessage(permission);
			return true;
		}
	}
	
	@EventHandler
	public void onRightClick(PlayerInteractEvent e){
		Player p= e.getPlayer();
		// Only right-clicks into the air count, so clicking a block does nothing here.
		if (!e.getAction().equals(Action.RIGHT_CLICK_AIR))
			return;
		if(!p.getInventory().getItemInHand().getType().equals(Material.STICK))
			return;
		if(!p.getInventory().getItemInHand().getItemMeta().hasDisplayName())
			return;
		// Rename staffs that still carry the default or a previous name
		if((p.getInventory().getItemInHand().getItemMeta().getDisplayName().equals("§rLightning Staff")&&name!="§rLightning Staff")|| p.getInventory().getItemInHand().getItemMeta().getDisplayName().equals(old_name)&&name!=old_name){
			ItemMeta meta = p.getInventory().getItemInHand().getItemMeta();
			meta.setDisplayName(name);
			p.getInventory().getItemInHand().setItemMeta(meta);
		}
		if(p.getInventory().getItemInHand().getItemMeta().getDisplayName().equals(name)){
			if(p.hasPermission("lightningstaff.lightning")||p.isOp()){
				// The target is the block along the line of sight, searched up to 120 blocks away.
				Location loc=p.getTargetBlock(null, 120).getLocation();
				// A solid target gets the strike one block higher so it lands on top; a thin block
				// such as a torch or flower is struck in its own space.
				if(!isTrans(loc)){
					loc.setY(loc.getY()+1);
				}
				// The effect call is only visual, while the second call is a real strike that can
				// damage and ignite.
				p.getWorld().strikeLightningEffect(loc);
				p.getWorld().strikeLightning(loc);
			}
			else p.sendMessage(permission);
		}
		else{
			if(p.hasPermission("lightningstaff.lightning")||p.isOp()){
				Location loc=p.getTargetBlock(null, 120).getLocation();
				if(isTrans(loc)){
					loc.setY(loc.getY()+1);
				}
				p.getWorld().strikeLightningEffect(loc);
				p.getWorld().strikeLightning(loc);
			}
			else p.sendMessage(permission);
		}
	}
	
	@EventHandler
	public void onLightningStaffCraft(PrepareItemCraftEvent event){
		Player p = (Player) event.getView().getPlayer();
		if(!p.hasPermission("lightningstaff.craft")){
			// The result slot is emptied only when it equals the staff item, so players without
			// lightningstaff.craft see no output for this recipe, while their other recipes are
			// untouched.
			if(LightningStaffItem.equals(event.getInventory().getResult())){
				event.getInventory().setResult(null);
			}
		}
	}
	
	/**
	 * Prefixes console messages with the plugin tag.
	 */
	public void sendPluginMessage(String msg){
		CommandSender cs=getServer().getConsoleSender();
		cs.sendMessage("[LightningStaff] "+msg);
	}
	
	// Accepts a numeric material id or a material name
	public boolean isMaterial(String m){
		Material material;
		// A numeric value is looked up as a material id, and anything else as a name. An id that
		// is out of range is not valid.
		try{material=Material.getMaterial(Integer.parseInt(m));}
		catch(NumberFormatException nfe){material=Material.getMaterial(m.toUpperCase());}
		catch(ArrayIndexOutOfBoundsException aie){
			return false;
		}
		// An unknown name yields null and counts as invalid.
		if(material==null)return false;
		return true;
	}
	
	/**
	 * The overloads narrow Location to Block to Material, and only the Material form decides.
	 */
	public boolean isTrans(Location loc){
		if(isTrans(loc.getBlock()))return true;
		return false;
	}
	
	public boolean isTrans(Block b){
		if(isTrans(b.getType()))return true;
		return false;
	}
	
	/**
	 * Lists the thin or see-through block types that lightning should hit in place rather than on
	 * top of.
	 */
	public boolean isTrans(Material m){
		if(m.equals(Material.FIRE))return true;
		if(m.equals(Material.REDSTONE))return true;
		if(m.equals(Material.REDSTONE_BLOCK))return true;
		if(m.equals(Material.REDSTONE_COMPARATOR))return true;
		if(m.equals(Material.REDSTONE_COMPARATOR_OFF))return true;
		if(m.equals(Material.REDSTONE_COMPARATOR_ON))return true;
		if(m.equals(Material.REDSTONE_LAMP_OFF))return true;
		if(m.equals(Material.REDSTONE_LAMP_ON))return true;
		if(m.equals(Material.REDSTONE_TORCH_OFF))return true;
		if(m.equals(Material.REDSTONE_TORCH_ON))return true;
		if(m.equals(Material.REDSTONE_WIRE))return true;
		if(m.equals(Material.STONE_PLATE))return true;
		if(m.equals(Material.WOOD_PLATE))return true;
		if(m.equals(Material.TORCH))return true;
		if(m.equals(Material.SIGN))return true;
		if(m.equals(Material.CROPS))return true;
		if(m.equals(Material.RED_ROSE))return true;
		if(m.equals(Material.YELLOW_FLOWER))return true;
		if(m.equals(Material.RED_MUSHROOM))return true;
		if(m.equals(Material.BROWN_MUSHROOM))return true;
		if(m.equals(Material.LONG_GRASS))return true;
		if(m.equals(Material.VINE))return true;
		if(m.equals(Material.SNOW))return true;
		return false;
	}
	
	/**
	 * Resolves the same way as isMaterial but returns the material itself; an out-of-range id
	 * prints a stack trace and an unknown name gives null, so callers should pass values that
	 * isMaterial has already accepted.
	 */
	public Material doMat(String m){
		Material material=null;
		try{material=Material.getMaterial(Integer.parseInt(m));}
		catch(NumberFormatException nfe){material=Material.getMaterial(m.toUpperCase());}
		catch(ArrayIndexOutOfBoundsException aie){
			aie.printStackTrace();
		}
		return material;
	}
	
}
