/*
 * Turns right-clicks on configured plant blocks into a timed harvest. onFarm matches the clicked
 * block against each DrugsLijst entry's plant and data. It then checks the region, hand,
 * inventory, block below, ground and cooldown settings. If all pass, it clears the block,
 * schedules its regrowth and schedules the item reward after FarmTime seconds. Two per-player maps
 * hold millisecond deadlines: cooldowns is used only by onFarm, while Farming is written by onFarm
 * and read by onMove and InventoryClick to cancel movement and inventory clicks during a harvest.
 * Settings are read from Config on each event, so config changes apply to the next event.
 */
package be.quaritec.drugs.Listener;

import be.quaritec.drugs.Config.Config;
import be.quaritec.drugs.Logger;
import be.quaritec.drugs.Main;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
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
     * Looks up the running Main instance through Bukkit's plugin class lookup; the regrowth and
     * reward tasks scheduled below are registered under it.
     */
    private Main plugin = Main.getPlugin(Main.class);

    /**
     * Maps a player UUID to the System.currentTimeMillis value at which their current harvest
     * ends. Entries are only overwritten, never removed, so an expired entry simply fails the
     * greater-than-now test.
     */
    Map<UUID, Long> Farming = new HashMap<>();

    /**
     * Maps a player UUID to the millisecond time before which onFarm refuses a new harvest, but
     * only while FarmCooldown is true.
     */
    Map<UUID, Long> cooldowns = new HashMap<>();

    /**
     * Returns true when any WorldGuard region at the player's location has an id containing
     * regionName as a substring, so with RegionName "farm" a region "farm_2" also counts. It casts
     * the plugin registered as WorldGuard and asks its region manager for the player's world.
     */
    public static boolean playerinRegion(Player player, String regionName) {


        ApplicableRegionSet regions = ((WorldGuardPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldGuard")).getRegionManager(
                player.getWorld()).getApplicableRegions(player.getLocation());

        for (Iterator<ProtectedRegion> iterator = regions.iterator(); iterator.hasNext();) {
            ProtectedRegion region = iterator.next();
            if (region.getId().contains(regionName))
                return true;
        }
        return false;
    }

    @EventHandler
    public void onFarm(PlayerInteractEvent e){

        Player p = e.getPlayer();
        String regionname = Config.getCustomConfig1().getString("Settings.RegionName");
        String cancel = Config.getCustomConfig1().getString("Settings.AlleenFarmenInRegions");

        String debug = Config.getCustomConfig1().getString("Settings.Debug");

        // These are the entry names from DrugsLijst; each one keys a DrugsInfo section giving the
        // plant, data, item and timing values read below.
        List<String> itemlijst = Config.getCustomConfig1().getStringList("DrugsLijst");
        String[] items = itemlijst.toArray(new String[0]);

        // When AlleenFarmenInRegions is true and the player is outside the region, an interaction
        // on any block matching an entry's plant and data is cancelled. The handler then returns
        // for every action and block, so nothing below runs outside the region.
        if("true".equals(Config.getCustomConfig1().getString("Settings.AlleenFarmenInRegions"))) {
            if (!playerinRegion(p, regionname)) {
                for (String item : items) {
                    // Material.valueOf throws IllegalArgumentException when the plant value is not
                    // an exact enum constant name, which ends this handler for the event.
                    Material drug = Material.valueOf(Config.getCustomConfig1().getString("DrugsInfo." + item + ".plant"));
                    int drugData = Config.getCustomConfig1().getInt("DrugsInfo." + item + ".data");

                    if(e.getClickedBlock() != null && e.getClickedBlock().getType() == drug && e.getClickedBlock().getData() == drugData)
                    e.setCancelled(true);
                }
                return;
            }
        }

        if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {

            String farmTime = Config.getCustomConfig1().getString("Settings.FarmTime");
            // FarmTime is parsed later as whole seconds for the title length, the Farming deadline
            // and the reward delay, so a missing value stops the harvest here.
            if (farmTime == null) {
                p.sendMessage((Logger.color("&cSommige settings staan niet juist in de config! &oDus je kan niet farmen")));
                return;
            }

            if ("true".equals(debug)) {
                p.sendMessage(String.valueOf(e.getClickedBlock()));
            }

            String drugsNaam = null;
            // When several entries match the same block type and data, the last one in DrugsLijst
            // order wins, because the loop keeps overwriting drugsNaam.
            for (String item : items) {
                Material drug = Material.valueOf(Config.getCustomConfig1().getString("DrugsInfo." + item + ".plant"));
                int drugData = Config.getCustomConfig1().getInt("DrugsInfo." + item + ".data");

                if (e.getClickedBlock().getType() == drug && e.getClickedBlock().getData() == drugData) {
                    drugsNaam = item;
                }
            }
            if(drugsNaam == "" || drugsNaam == null) return;

            if("true".equals(Config.getCustomConfig1().getString("Settings.AlleenFarmenInRegions"))) {
                if (!playerinRegion(p, regionname)) {
                    e.setCancelled(true);
                    return;
                }
            }

            Material drugplant = Material.valueOf(Config.getCustomConfig1().getString("DrugsInfo." + drugsNaam + ".plant"));
            Material drugItem = Material.valueOf(Config.getCustomConfig1().getString("DrugsInfo." + drugsNaam + ".item"));
            int drugData = Config.getCustomConfig1().getInt("DrugsInfo." + drugsNaam + ".data");
            // Cancelling the event and rewriting the block's type and data keeps the plant in
            // place as configured when the player is turned away for holding an item.
            if (p.getItemInHand().getType() != Material.AIR) {
                e.setCancelled(true);
                e.getClickedBlock().setType(drugplant);
                e.getClickedBlock().setData((byte) drugData);
                p.sendMessage(Logger.color("&cJe moet een lege hand hebben om te kunnen farmen!"));
                return;
            }
            // firstEmpty returns -1 when no slot is free; the reward stack is only added later, so
            // a free slot is required up front.
            if(e.getPlayer().getInventory().firstEmpty() == -1){
                e.setCancelled(true);
                e.getClickedBlock().setType(drugplant);
                e.getClickedBlock().setData((byte) drugData);
                p.sendMessage(Logger.color("&cJe hebt geen ruimten meer in je inventory!"));
                return;
            }

            int DrugX = e.getClickedBlock().getLocation().getBlockX();
            int DrugY = e.getClickedBlock().getLocation().getBlockY();
            int DrugZ = e.getClickedBlock().getLocation().getBlockZ();

            // Moves the check position one block down, to the block the plant stands on.
            DrugY--;

            Location locad = new Location(e.getClickedBlock().getWorld(), DrugX, DrugY, DrugZ);

            if ("true".equals(Config.getCustomConfig1().getString("Settings.WerktAlleenOpPodzol"))) {
                Block myblock = locad.getBlock();

                byte data = myblock.getData();
                // Only the block's data value is compared, not its type, so any block below with
                // data 2 passes.
                if (data != 2) {
                    p.sendMessage(Logger.color("&cJe kan hier niet farmen!"));
                    return;
                }
            }
            if ("true".equals(Config.getCustomConfig1().getString("Settings.MoetOpGrondStaan"))) {
                if (!(p.isOnGround())) {
                    p.sendMessage(Logger.color("&cJe moet op de grond staan om te farmen!"));
                    return;
                }
            }

            // The cooldown is enforced only when FarmCooldown is true, but a new deadline is
            // stored below on every harvest that reaches that point.
            if("true".equals(Config.getCustomConfig1().getString("Settings.FarmCooldown"))){
                if (cooldowns.containsKey(p.getUniqueId()) && cooldowns.get(p.getUniqueId()) > System.currentTimeMillis()) {
                    // For example, cooldown_toadd 30 stores now plus 30000 ms; a click 12.5 s
                    // later shows (30000 - 12500) / 1000 = 17 seconds after integer division.
                    long timeLeft = (cooldowns.get(p.getUniqueId()) - System.currentTimeMillis()) / 1000;
                    p.sendMessage(Logger.color("&cJe hebt een cooldown! Je kan pas terug farmen in &4" + timeLeft + " &cseconden!"));
                    return;
                }
            }

            String timecooldown = Config.getCustomConfig1().getString("DrugsInfo." + drugsNaam + ".cooldown_toadd");
            cooldowns.put(p.getUniqueId(), System.currentTimeMillis() + (Integer.parseInt(timecooldown) * 1000));


            // Title fade-in and fade-out are 1 tick each, and the stay is FarmTime times 20 ticks,
            // matching the reward delay below; FarmTime 5 gives a stay of 100 ticks.
            e.getPlayer().sendTitle(Logger.color("&aFarming..."), Logger.color(Config.getCustomConfig1().getString("DrugsInfo." + drugsNaam + ".naam_in_beeld")), 1, Integer.parseInt(farmTime) * 20, 1);

            String farmfreeze = Config.getCustomConfig1().getString("Settings.FarmTime");
            // For example, FarmTime 5 stores now plus 5000 ms, which is the window in which onMove
            // and InventoryClick cancel that player's events.
            Farming.put(p.getUniqueId(), System.currentTimeMillis() + (Integer.parseInt(farmfreeze) * 1000));


            // Coordinates, plant type and data are copied now because the block is cleared next;
            // the regrowth task rebuilds the location from these copies.
            int x = e.getClickedBlock().getLocation().getBlockX();
            int y = e.getClickedBlock().getLocation().getBlockY();
            int z = e.getClickedBlock().getLocation().getBlockZ();
            Material plant = e.getClickedBlock().getType();
            int plantGroei = Config.getCustomConfig1().getInt("DrugsInfo." + drugsNaam + ".groeit_tijd");

            // Clearing the block stops the same plant from being harvested again until the
            // regrowth task runs.
            e.getClickedBlock().setType(Material.AIR);

            // Regrowth runs groeit_tijd seconds later (times 20 ticks), independently of the
            // reward task. With groeit_tijd 60, the plant reappears after 1200 ticks with its
            // original data.
            Bukkit.getScheduler().runTaskLater(plugin, () -> { Location loca = new Location(e.getClickedBlock().getWorld(), x, y, z);
                Block myblock = loca.getBlock();

                myblock.setType(plant);
                byte data = (byte) drugData;
                myblock.setData(data);
            }, plantGroei * 20);

            // Lambdas can only capture effectively final variables, hence this copy of drugsNaam.
            String finalDrugsNaam = drugsNaam;
            // After FarmTime seconds, the reward is built from the config values at that moment.
            // It is a stack of harvest_ammount items of the configured item type, named with naam
            // and carrying the lores lines, all colour-translated, and it is added to the player's
            // inventory.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {

                String ammount = Config.getCustomConfig1().getString("DrugsInfo." + finalDrugsNaam + ".harvest_ammount");

                ItemStack item = new ItemStack(drugItem, Integer.parseInt(ammount));
                ItemMeta meta = item.getItemMeta();

                meta.setDisplayName(Logger.color(Config.getCustomConfig1().getString("DrugsInfo." + finalDrugsNaam + ".naam")));

                ArrayList<String> lore = new ArrayList<String>();

                List<String> itemlijstwiet = Config.getCustomConfig1().getStringList("DrugsInfo." + finalDrugsNaam + ".lores");
                String[] loreArray = itemlijstwiet.toArray(new String[0]);
                for(String loretoadd : loreArray) lore.add(Logger.color(loretoadd));

                meta.setLore(lore);

                item.setItemMeta(meta);

                e.getPlayer().getInventory().addItem(item);
            }, Integer.parseInt(farmTime)*20);
        }
    }
    /**
     * While Farming holds a future deadline for the player and KanWeglopenBijFarmen is false, each
     * move event is cancelled until the deadline passes. A task scheduled FarmTime seconds later
     * sets cancelled back to false on the same event object.
     */
    @EventHandler
    public void onMove(PlayerMoveEvent e){
        Player p = e.getPlayer();
        String getTime = Config.getCustomConfig1().getString("Settings.FarmTime");
        if("false".equals(Config.getCustomConfig1().getString("Settings.KanWeglopenBijFarmen"))) {
            if (Farming.containsKey(p.getUniqueId()) && Farming.get(p.getUniqueId()) > System.currentTimeMillis()) {
                e.setCancelled(true);
                Bukkit.getScheduler().runTaskLater(plugin, () -> e.setCancelled(false), Integer.parseInt(getTime) * 20);
            }
        }
    }

    /**
     * Uses the same deadline test as onMove, gated on KanNietsDoenInInvBijFarmen being true, so a
     * harvesting player's inventory clicks are cancelled until the Farming deadline passes. The
     * cast assumes the clicker is a Player.
     */
    @EventHandler
    public void InventoryClick(InventoryClickEvent e){
        String getTime = Config.getCustomConfig1().getString("Settings.FarmTime");
        Player p = (Player)e.getWhoClicked();
        if("true".equals(Config.getCustomConfig1().getString("Settings.KanNietsDoenInInvBijFarmen"))) {
            if (Farming.containsKey(p.getUniqueId()) && Farming.get(p.getUniqueId()) > System.currentTimeMillis()) {
                e.setCancelled(true);
                Bukkit.getScheduler().runTaskLater(plugin, () -> e.setCancelled(false), Integer.parseInt(getTime) * 20);
            }
        }
    }
}
