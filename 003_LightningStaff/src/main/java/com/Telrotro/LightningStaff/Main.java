/*
 * Adds a craftable "Lightning Staff" item that strikes lightning where its holder looks, plus a
 * command that gives it out. On enable, it reads three ingredient materials from the config and
 * resets any invalid one to its default. It then builds the named stick item and registers a
 * one-column shaped recipe for it. The command and the right-click listener share that item and
 * its display name. The right-click handler recognises the staff only by its type and exact name.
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

public class Main extends JavaPlugin implements CommandExecutor, Listener{

    /**
     * Refusal text sent whenever a permission check fails; it is set in onEnable before the
     * listener and command are registered.
     */
    public String permission;
    /**
     * The staff template is built once in onEnable. It is the recipe result and the stack added to
     * inventories by the give command.
     */
    public ItemStack LightningStaffItem;

    @Override
    public void onEnable(){
        getConfig().addDefault("Material1", "REDSTONE");
        getConfig().addDefault("Material2", "STICK");
        getConfig().addDefault("Material3", "STICK");
        // Copying defaults writes any missing Material keys to the saved config, so the lookups
        // below find a value on the first run.
        getConfig().options().copyDefaults(true);
        this.saveConfig();

        permission = "§cDu hast nicht die Rechte dies zu tun!";
        Bukkit.getPluginManager().registerEvents(this, this);
        getCommand("lightningstaff").setExecutor(this);


        // An invalid entry is replaced by its default, saved and reloaded before the recipe reads
        // it, so doMat below gets a name that passed this check.
        if (!isMaterial(getConfig().getString("Material1"))){
            String currentmaterial = getConfig().getString("Material1").toUpperCase();
            getConfig().set("Material1", "REDSTONE");
            this.saveConfig();
            reloadConfig();
            sendPluginMessage(currentmaterial + " ist kein Material");
            sendPluginMessage("Material1 wurde auf den Standartwert zurückgesetzt (REDSTONE).");
        }
        if (!isMaterial(getConfig().getString("Material2"))){
            String currentmaterial = getConfig().getString("Material2").toUpperCase();
            getConfig().set("Material2", "STICK");
            this.saveConfig();
            reloadConfig();
            sendPluginMessage(currentmaterial + " ist kein Material");
            sendPluginMessage("Material2 wurde auf den Standartwert zurückgesetzt (STICK).");
        }
        if (!isMaterial(getConfig().getString("Material3"))){
            String currentmaterial = getConfig().getString("Material3").toUpperCase();
            getConfig().set("Material3", "STICK");
            this.saveConfig();
            reloadConfig();
            sendPluginMessage(currentmaterial + " ist kein Material");
            sendPluginMessage("Material3 wurde auf den Standartwert zurückgesetzt (STICK).");
        }

        // The right-click handler matches this exact type and display name, so changing either
        // here requires the same change there.
        LightningStaffItem = new ItemStack(Material.STICK);
        ItemMeta blitzmeta = LightningStaffItem.getItemMeta();
        blitzmeta.setDisplayName("§rLightning Staff");
        LightningStaffItem.setItemMeta(blitzmeta);

        ShapedRecipe BlitzStab = new ShapedRecipe(LightningStaffItem);
        // One column of three rows: Material1 on top, Material2 in the middle, Material3 at the
        // bottom.
        BlitzStab.shape("t","m","b");
        BlitzStab.setIngredient('t', doMat(getConfig().getString("Material1").toUpperCase()));
        BlitzStab.setIngredient('m', doMat(getConfig().getString("Material2").toUpperCase()));
        BlitzStab.setIngredient('b', doMat(getConfig().getString("Material3").toUpperCase()));
        getServer().addRecipe(BlitzStab);
    }

    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
        // "give" with exactly one more argument targets that online player. "give" alone, or with
        // two or more extra arguments, gives the item to the sender if it is a player.
        if (args.length >= 1 && args[0].equalsIgnoreCase("give")) {
            if (cs.hasPermission("lightningstaff.give")) {
                if (args.length == 2) {
                    Player p = Bukkit.getPlayerExact(args[1]);
                    if (p != null) {
                        p.sendMessage("§6" + cs.getName() + "§r: Gebe " + p.getName() + " ein Lightning Staff");
                        System.out.println(cs.getName() + ": Gebe " + p.getName() + " ein Lightning Staff");
                        p.getInventory().addItem(LightningStaffItem);
                    }else {
                        cs.sendMessage("§cDer Spieler §6"+args[1]+"§c ist nicht Online!");
                    }
                    return true;
                }
                if (cs instanceof Player) {
                    Player p = (Player) cs;
                    p.sendMessage("Gebe " + p.getName() + " ein Lightning Staff");
                    System.out.println("Gebe " + p.getName() + " ein Lightning Staff");
                    p.getInventory().addItem(LightningStaffItem);
                } else {
                    cs.sendMessage("§6usage: §7§l/lightningstaff give [player]");
                }
                return true;
            }
            cs.sendMessage(permission);
            return true;
        }
        // The info screen needs the command permission or operator status; everyone else gets the
        // refusal text.
        if (!cs.hasPermission("lightningstaff.command") && !cs.isOp()){
            cs.sendMessage(permission);
            return true;
        }
        cs.sendMessage("§aLightningStaff version §6"+getDescription().getVersion()+" §avon §6Example Author§a.");
        cs.sendMessage("§6http://dev.bukkit.org/server-mods/LightningStaff");
        // Players without the give permission or operator status stop after the info lines.
        // Console senders always see the usage line.
        if (cs instanceof Player){
            if (!cs.hasPermission("lightningstaff.give") && !cs.isOp()){
                return true;
            }
        }
        cs.sendMessage("§6usage: §7§l/lightningstaff give [player]");
        return true;
    }
    @EventHandler
    public void onRightClick(PlayerInteractEvent e){
        Player p = e.getPlayer();
        // Only a right-click into the air triggers a strike; clicks on blocks are ignored.
        if (!e.getAction().equals(Action.RIGHT_CLICK_AIR)){
            return;
        }
        if (!p.getInventory().getItemInHand().getType().equals(Material.STICK)){
            return;
        }
        if (!p.getInventory().getItemInHand().getItemMeta().hasDisplayName()){
            return;
        }
        if (!p.getInventory().getItemInHand().getItemMeta().getDisplayName().equals("§rLightning Staff")){
            return;
        }
        // Unlike the item checks above, a failed permission check tells the player why nothing
        // happened.
        if (!p.hasPermission("lightningstaff.lightning") && !p.isOp()){
            p.sendMessage(permission);
            return;
        }
        // Takes the first block in the line of sight, up to 120 blocks away. If the block is not
        // fire, the strike point moves one block up, onto the block's top face.
        Location loc = p.getTargetBlock(null, 120).getLocation();
        if (loc.getBlock().getType() != Material.FIRE){
            loc.setY(loc.getY()+1D);
        }
        p.getWorld().strikeLightningEffect(loc);
        p.getWorld().strikeLightning(loc);
    }

    //Plugin message
    public void sendPluginMessage(String msg){
        // Messages go to the server console, each prefixed with the plugin name.
        CommandSender cs = getServer().getConsoleSender();
        cs.sendMessage("[LightningStaff] "+msg);
    }

    //check if it is an material
    public boolean isMaterial(String m){
        // A numeric string is looked up as a material id; any other string falls back to an
        // upper-cased name lookup. For example, "redstone" fails parseInt and resolves as
        // "REDSTONE".
        Material material;
        try {
            material = Material.getMaterial(Integer.parseInt(m));
        } catch (NumberFormatException e){
            material = Material.getMaterial(m.toUpperCase());
        } catch (ArrayIndexOutOfBoundsException e){
            return false;
        }
        // A name or id with no matching material yields null, so the result is false.
        if (material == null){
            return false;
        }else {
            return true;
        }
    }

    //resolve a material for the recipe
    public Material doMat(String m){
        Material material = null;
        try {
            // Same lookup as isMaterial, with the name upper-cased in both, so "stick" and "STICK"
            // resolve alike.
            material = Material.getMaterial(Integer.parseInt(m));
        } catch (NumberFormatException e){
            material = Material.getMaterial(m.toUpperCase());
        } catch (ArrayIndexOutOfBoundsException e){
            // After this exception, material stays null and null is returned.
            e.printStackTrace();
        }
        return material;
    }


}
