/*
 * Handles harvesting configured plants by right-clicking them with an empty hand. The clicked
 * block is matched against each DrugsLijst entry by plant material and data value, then cleared,
 * and scheduled tasks later give the player the configured item and, when enabled, put the plant
 * back. Two per-player maps keyed by UUID hold millisecond deadlines: cooldowns refuses a new
 * harvest until its time passes, and Farming marks the harvest period, during which onMove and
 * InventoryClick can cancel movement and inventory clicks. Settings are read from the custom
 * config on each event, so a changed value applies to the next event.
 */
package be.quaritec.drugs.Listener;

import be.quaritec.drugs.Config.Config;
import be.quaritec.drugs.Logger;
import be.quaritec.drugs.Main;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DrugsFarm implements Listener {

    /**
     * Plugin instance looked up through Main's class; it is passed to the scheduler as the owner
     * of the delayed regrowth and reward tasks.
     */
    private Main plugin = Main.getPlugin(Main.class);

    /**
     * Per player, the epoch millisecond time when the current harvest ends; each harvest
     * overwrites it and nothing here removes it, so an old value simply compares as already
     * passed.
     */
    Map<UUID, Long> Farming = new HashMap<>();
    /**
     * Per player, the epoch millisecond time before which another harvest is refused when
     * Settings.FarmCooldown is "true"; it is written on each harvest that passes the checks, even
     * while that setting is off.
     */
    Map<UUID, Long> cooldowns = new HashMap<>();

    /**
     * Returns true when any WorldGuard region applying at the block's location has an id
     * containing RegionName as a substring, so a name such as farm also matches farm2; returns
     * false when no such region covers the block.
     */
    public static boolean playerinRegion(World world, Block block, String RegionName) {

        WorldGuardPlugin worldGuard = (WorldGuardPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
        RegionManager manager = worldGuard.getRegionManager(world);
        ApplicableRegionSet regions = manager.getApplicableRegions(block.getLocation());
        Iterator<ProtectedRegion> iterator = regions.iterator();

        while (iterator.hasNext()) {
            ProtectedRegion region = iterator.next();
            if (region.getId().contains(RegionName)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Acts only on right-clicks on a block; the checks run in a fixed order (region, plant match,
     * permission, empty hand, free slot, soil, ground, cooldown) and each failing check returns
     * before the maps are written or any task is scheduled.
     */
    @EventHandler
    public void onFarm(PlayerInteractEvent e){

        Player p = e.getPlayer();

        String regionname = Config.getCustomConfig1().getString("Settings.RegionName");
        String debug = Config.getCustomConfig1().getString("Settings.Debug");

        List<String> itemlijst = Config.getCustomConfig1().getStringList("DrugsLijst");
        String[] items = itemlijst.toArray(new String[0]);

        if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {

            // When farming is limited to regions and the block lies outside a matching region,
            // every configured plant is protected: a right-click on one cancels the event, and the
            // method returns without harvesting.
            if("true".equals(Config.getCustomConfig1().getString("Settings.AlleenFarmenInRegions")) && !playerinRegion(p.getWorld(), e.getClickedBlock(), regionname)) {
                for(String item : items) {
                    Material drug = Material.valueOf(Config.getCustomConfig1().getString("DrugsInfo." + item + ".plant"));
                    int drugData = Config.getCustomConfig1().getInt("DrugsInfo." + item + ".data");
                    // A null or air block ends the method at once, before any plant comparison is
                    // made.
                    if(e.getClickedBlock() == null) {
                        return;
                    }

                    if(e.getClickedBlock().getType() == Material.AIR) {
                        return;
                    }

                    if(e.getClickedBlock().getType() == drug && e.getClickedBlock().getData() == drugData) {
                        e.setCancelled(true);
                    }
                }
                return;
            }

            if("true".equals(debug)) {
                p.sendMessage(String.valueOf(e.getClickedBlock()));
            }

            String drugsNaam = "";


            // Type and data value must both match; if several entries match the same block, the
            // last one in DrugsLijst wins, e.g. entries A and B both using the same plant and data
            // give drugsNaam B.
            for(String item : items) {
                Material drug = Material.valueOf(Config.getCustomConfig1().getString("DrugsInfo." + item + ".plant"));
                int drugData = Config.getCustomConfig1().getInt("DrugsInfo." + item + ".data");
                if (e.getClickedBlock().getType() == drug && e.getClickedBlock().getData() == drugData) {
                    drugsNaam = item;
                }
            }

            // No match means the block is not a configured plant, so the click is left to normal
            // handling.
            if(drugsNaam == "" || drugsNaam == null) {
                return;
            }

            String perm = Config.getCustomConfig1().getString("DrugsInfo." + drugsNaam + ".perm");

            // Lacking the entry's permission only cancels the click, without a message.
            if(!p.hasPermission(perm)) {
                e.setCancelled(true);
                return;
            }

            Material drugplant = Material.valueOf(Config.getCustomConfig1().getString("DrugsInfo." + drugsNaam + ".plant"));
            Material drugItem = Material.valueOf(Config.getCustomConfig1().getString("DrugsInfo." + drugsNaam + ".item"));
            int drugData = Config.getCustomConfig1().getInt("DrugsInfo." + drugsNaam + ".data");

            // With anything in hand the event is cancelled, and the block is set again to the
            // configured plant type and data before the player is told to use an empty hand.
            if(p.getItemInHand().getType() != Material.AIR) {
                e.setCancelled(true);
                e.getClickedBlock().setType(drugplant);
                e.getClickedBlock().setData((byte) drugData);
                p.sendMessage(Logger.color("&cJe moet een lege hand hebben om te kunnen farmen!"));
                return;
            }

            // firstEmpty returns -1 when no slot is free; harvesting then stops the same way,
            // since the harvested item is added to this inventory later.
            if(e.getPlayer().getInventory().firstEmpty() == -1) {
                e.setCancelled(true);
                e.getClickedBlock().setType(drugplant);
                e.getClickedBlock().setData((byte) drugData);
                p.sendMessage(Logger.color("&cJe hebt geen ruimten meer in je inventory!"));
                return;
            }

            // The block under the plant is checked: for a plant at y=64 the location built below
            // is at y=63.
            int DrugX = e.getClickedBlock().getLocation().getBlockX();
            int DrugY = e.getClickedBlock().getLocation().getBlockY();
            int DrugZ = e.getClickedBlock().getLocation().getBlockZ();
            DrugY = DrugY - 1;

            Location locad = new Location(e.getClickedBlock().getWorld(), DrugX, DrugY, DrugZ);

            if ("true".equals(Config.getCustomConfig1().getString("Settings.WerktAlleenOpPodzol"))){

                Block myblock = locad.getBlock();
                // Only the data value of the block below is compared, not its material, so any
                // block with data 2 passes; for dirt that value is podzol.
                if(myblock.getData() != 2) {
                    p.sendMessage(Logger.color("&cJe kan hier niet farmen!"));
                    return;
                }
            }

            if("true".equals(Config.getCustomConfig1().getString("Settings.MoetOpGrondStaan"))){
                if(!p.isOnGround()) {
                    p.sendMessage(Logger.color("&cJe moet op de grond staan om te farmen!"));
                    return;
                }
            }

            // The stored deadline is compared with the current time; the remaining time is floored
            // to whole seconds, e.g. 4500 ms left is shown as 4.
            if("true".equals(Config.getCustomConfig1().getString("Settings.FarmCooldown"))) {
                if (cooldowns.containsKey(p.getUniqueId())) {
                    if (cooldowns.get(p.getUniqueId()) > System.currentTimeMillis()) {
                        long timeLeft = (cooldowns.get(p.getUniqueId()) - System.currentTimeMillis()) / 1000;
                        p.sendMessage(Logger.color("&cJe hebt een cooldown! Je kan pas terug farmen in &4" + timeLeft + " &cseconden!"));
                        return;
                    }
                }
            }

            String timecooldown = Config.getCustomConfig1().getString("DrugsInfo." + drugsNaam + ".cooldown_toadd");

            String farmtime = Config.getCustomConfig1().getString("DrugsInfo." + drugsNaam + ".farm_time");
            // cooldown_toadd is in seconds, e.g. 30 stores now + 30000 ms; a missing or
            // non-numeric value makes Integer.parseInt throw NumberFormatException, which ends the
            // handler before anything is stored.
            cooldowns.put(p.getUniqueId(), System.currentTimeMillis() + Integer.parseInt(timecooldown)*1000);

            String naamInBeeld = Config.getCustomConfig1().getString("Settings.NaamInBeeldFarmen");

            // The title stays for farm_time seconds converted to ticks at 20 per second, with
            // one-tick fades, e.g. farm_time 5 shows it for 100 ticks, the same span as the
            // Farming deadline set next.
            e.getPlayer().sendTitle(Logger.color(naamInBeeld), Logger.color(Config.getCustomConfig1().getString("DrugsInfo." + drugsNaam + ".naam_in_beeld")), 1, Integer.parseInt(farmtime) * 20, 1);
            Farming.put(p.getUniqueId(), System.currentTimeMillis() + Integer.parseInt(farmtime)*1000);

            int x = e.getClickedBlock().getLocation().getBlockX();
            int y = e.getClickedBlock().getLocation().getBlockY();
            int z = e.getClickedBlock().getLocation().getBlockZ();
            // Coordinates and material are captured now because the block is cleared just below,
            // and the regrowth task needs them to restore it.
            Material plant = e.getClickedBlock().getType();

            int plantGroei = Config.getCustomConfig1().getInt("DrugsInfo." + drugsNaam + ".groeit_tijd");
            e.getClickedBlock().setType(Material.AIR);
            // Regrowth runs after groeit_tijd seconds (times 20 ticks); GroeiAutomatischTerug is
            // read when the task runs, not when it is scheduled, and the saved material with the
            // entry's data value replaces whatever is then at that spot.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                String autoTerug = Config.getCustomConfig1().getString("Settings.GroeiAutomatischTerug");
                if ("true".equals(autoTerug)) {
                    Location loca = new Location(e.getClickedBlock().getWorld(), x, y, z);
                    Block myblock = loca.getBlock();
                    myblock.setType(plant);
                    myblock.setData((byte) drugData);
                }
            }, plantGroei * 20);


            // A copy that is never reassigned, so the lambda below is allowed to capture it.
            String finalDrugsNaam = drugsNaam;
            // The reward task runs after farm_time seconds, when the Farming deadline ends, and
            // gives harvest_ammount items of the entry's item material with the configured name
            // and each lore line passed through Logger.color.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {

                String ammount = Config.getCustomConfig1().getString("DrugsInfo." + finalDrugsNaam + ".harvest_ammount");
                ItemStack item = new ItemStack(drugItem, Integer.parseInt(ammount));
                ItemMeta meta = item.getItemMeta();
                meta.setDisplayName(Logger.color(Config.getCustomConfig1().getString("DrugsInfo." + finalDrugsNaam + ".naam")));
                List<String> lore = new ArrayList<>();
                List<String> itemlijstlores = Config.getCustomConfig1().getStringList("DrugsInfo." + finalDrugsNaam + ".lores");
                String[] itemslore = itemlijstlores.toArray(new String[0]);
                for (String loretoadd : itemslore) {
                    lore.add(Logger.color(loretoadd));
                }

                meta.setLore(lore);
                item.setItemMeta(meta);

                e.getPlayer().getInventory().addItem(item);
                e.getPlayer().sendMessage(Logger.color("&2U heeft &a" + ammount + "x &a" + Config.getCustomConfig1().getString("DrugsInfo." + finalDrugsNaam + ".naam") + " &2ontvangen."));

            }, Integer.parseInt(farmtime) * 20);


        }
    }

    /**
     * While Settings.KanWeglopenBijFarmen is "false" and the player's Farming deadline has not
     * passed, each move event is cancelled, keeping the player in place; after the deadline the
     * event is set to not cancelled, which also clears a cancellation set earlier.
     */
    @EventHandler
    public void onMove(PlayerMoveEvent e) {

        Player p = e.getPlayer();

        if ("false".equals(Config.getCustomConfig1().getString("Settings.KanWeglopenBijFarmen"))) {
            if (Farming.containsKey(p.getUniqueId())) {
                if (Farming.get(p.getUniqueId()) > System.currentTimeMillis()) {
                    e.setCancelled(true);
                } else {
                    e.setCancelled(false);
                }
            }
        }
    }

    /**
     * Same deadline rule for inventory clicks, applied when KanNietsDoenInInvBijFarmen is "true";
     * the clicker is cast to Player.
     */
    @EventHandler
    public void InventoryClick(InventoryClickEvent e) {

        Player p = (Player) e.getWhoClicked();
        if ("true".equals(Config.getCustomConfig1().getString("Settings.KanNietsDoenInInvBijFarmen"))) {
            if (Farming.containsKey(p.getUniqueId())) {
                if (Farming.get(p.getUniqueId()) > System.currentTimeMillis()) {
                    e.setCancelled(true);
                } else {
                    e.setCancelled(false);
                }
            }
        }
    }
}
