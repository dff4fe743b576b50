/*
 * Handles planting from named seed items and limits placing those items as blocks. onPlant uses
 * the held item's color-stripped display name as the key into SeedInfo and DrugsInfo, sets the
 * configured plant on top of the clicked block, starts a per-player cooldown and a freeze
 * deadline, and shows a title for the planting time. The freeze map is read by onMove and
 * OnInteract to cancel movement and inventory clicks until the deadline passes, while OnPlace
 * cancels placements depending on several settings.
 */
package be.quaritec.drugs.Listener;

import be.quaritec.drugs.Config.Config;
import be.quaritec.drugs.Logger;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class OnPlant implements Listener {

    /**
     * Per player, the epoch millisecond time when the planting freeze ends; set on each successful
     * planting and never removed here.
     */
    Map<UUID, Long> freeze = new HashMap<>();
    /**
     * Per player, the time before which another planting is refused while Settings.PlantenCooldown
     * is "true".
     */
    Map<UUID, Long> cooldown = new HashMap<>();

    /**
     * Advances through the regions applying at the block until one's id contains RegionName,
     * returning true, or runs out and returns false.
     */
    public static boolean playerinRegion(World world, Block block, String RegionName) {

        WorldGuardPlugin worldGuard = (WorldGuardPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
        RegionManager manager = worldGuard.getRegionManager(world);
        ApplicableRegionSet regions = manager.getApplicableRegions(block.getLocation());
        Iterator<ProtectedRegion> iterator = regions.iterator();

        ProtectedRegion region;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            region = iterator.next();
        } while (!region.getId().contains(RegionName));

        return true;
    }

    /**
     * All checks apply only when KanDrugsPlaatsen is not "true"; when it is "true", every
     * placement is allowed.
     */
    @EventHandler
    public void OnPlace(BlockPlaceEvent e) {

        Player p = e.getPlayer();
        String regionname = Config.getCustomConfig1().getString("Settings.RegionName");

        if(!"true".equals(Config.getCustomConfig1().getString("Settings.KanDrugsPlaatsen"))){
            if(p.getInventory().getItemInMainHand().getItemMeta() == null){
                return;
            }
            String itemName = ChatColor.stripColor(p.getInventory().getItemInMainHand().getItemMeta().getDisplayName());


            if (itemName == null) {
                return;
            }

            // Any value of KanDrugsOveralPlaatsen other than "false", including a missing one,
            // allows the placement.
            if(!"false".equals(Config.getCustomConfig1().getString("Settings.KanDrugsOveralPlaatsen"))){
                return;
            }

            // With KanDrugsAlleenTerugPlaatsenInRegion not "false", placing any named item outside
            // a matching region is cancelled; otherwise only items whose stripped name has a
            // DrugsInfo entry are blocked, unless KanDrugsWelPlaatsenBijOP is "true" and the
            // player is an operator.
            if(!"false".equals(Config.getCustomConfig1().getString("Settings.KanDrugsAlleenTerugPlaatsenInRegion"))) {
                if (!playerinRegion(p.getWorld(), e.getBlock(), regionname)) {
                    e.setCancelled(true);
                    p.sendMessage(Logger.color("&cU kan deze drugs niet terug plaatsen!"));
                    return;
                }
            }else{
                if(Config.getCustomConfig1().getString("DrugsInfo." + itemName) != null){
                    if("true".equals(Config.getCustomConfig1().getString("Settings.KanDrugsWelPlaatsenBijOP"))){
                        if(!p.isOp()) {
                            e.setCancelled(true);
                            p.sendMessage(Logger.color("&cU kan deze drugs niet terug plaatsen!"));
                            return;
                        }
                    }else {
                        e.setCancelled(true);
                        p.sendMessage(Logger.color("&cU kan deze drugs niet terug plaatsen!"));
                        return;
                    }
                }
            }
        }
    }
    @EventHandler
    public void onPlant(PlayerInteractEvent e){
        Player p = e.getPlayer();

        String regionname = Config.getCustomConfig1().getString("Settings.RegionName");

        // Only right-clicks on a block are handled; when planting is limited to regions, the
        // clicked block must lie in a region whose id contains RegionName.
        if(e.getAction() == Action.RIGHT_CLICK_BLOCK){

            if("true".equals(Config.getCustomConfig1().getString("Settings.AlleenPlantenInRegions"))) {

                if(e.getClickedBlock().getType() == Material.AIR){
                    return;
                }

                if(e.getClickedBlock() == null){
                    return;
                }

                if (!playerinRegion(p.getWorld(), e.getClickedBlock(), regionname)) {
                    return;
                }
            }
            if(p.getInventory().getItemInMainHand().getItemMeta() == null){
                return;
            }
            // With color codes removed, the name is the key into both SeedInfo and DrugsInfo, e.g.
            // an item named X in any color is looked up as SeedInfo.X and DrugsInfo.X.
            String itemName = ChatColor.stripColor(p.getInventory().getItemInMainHand().getItemMeta().getDisplayName());

            if (itemName == null) {
                return;
            }

            String perm = Config.getCustomConfig1().getString("SeedInfo." + itemName + ".perm");

            // An item without a SeedInfo perm entry is not treated as a seed, so the click is left
            // untouched.
            if (perm == null) {
                return;
            }

            // A missing permission, or a seed with no DrugsInfo entry, cancels the click without a
            // message.
            if(!p.hasPermission(perm)) {
                e.setCancelled(true);
                return;
            }

            if(Config.getCustomConfig1().getString("DrugsInfo." + itemName) == null) {
                e.setCancelled(true);
                return;
            }

            Material drugPlant = Material.valueOf(Config.getCustomConfig1().getString("DrugsInfo." + itemName + ".plant"));
            Material drugItem = Material.valueOf(Config.getCustomConfig1().getString("DrugsInfo." + itemName + ".item"));
            int drugData = Config.getCustomConfig1().getInt("DrugsInfo." + itemName + ".data");

            Material seedItem = Material.valueOf(Config.getCustomConfig1().getString("SeedInfo." + itemName + ".item"));
            int timeToPlant = Config.getCustomConfig1().getInt("SeedInfo." + itemName + ".time_to_plant");
            int cooldownzaad = Config.getCustomConfig1().getInt("SeedInfo." + itemName + ".cooldown_toadd");

            // The held item's material must also equal the seed's configured item, so a renamed
            // item of another material does nothing.
            if (p.getInventory().getItemInMainHand().getType() == seedItem) {

                if ("true".equals(Config.getCustomConfig1().getString("Settings.PlantenCooldown"))) {
                    if (cooldown.containsKey(p.getUniqueId())) {
                       if (cooldown.get(p.getUniqueId()) > System.currentTimeMillis()) {
                           long timeLeft = (cooldown.get(p.getUniqueId()) - System.currentTimeMillis()) / 1000;
                           p.sendMessage(Logger.color("&cJe hebt een cooldown! Je kan pas terug planten in &4" + timeLeft + " &cseconden!"));
                           return;
                       }
                    }
                }

                // Both deadlines convert seconds to milliseconds, e.g. cooldown_toadd 60 stores
                // now + 60000 ms; the cooldown is stored even while PlantenCooldown is off.
                cooldown.put(p.getUniqueId(), System.currentTimeMillis() + cooldownzaad*1000);
                freeze.put(p.getUniqueId(), System.currentTimeMillis() + timeToPlant*1000);

                String naamInBeeld = Config.getCustomConfig1().getString("Settings.NaamInBeeldPlanten");
                e.getPlayer().sendTitle(Logger.color(naamInBeeld), Logger.color(Config.getCustomConfig1().getString("SeedInfo." + itemName + ".naam_in_beeld")), 1, timeToPlant*20, 1);

                // The plant goes into the block above the clicked one (y + 1) at once, replacing
                // whatever is there; the seed is not taken from the hand here.
                int DrugX = e.getClickedBlock().getLocation().getBlockX();
                int DrugY = e.getClickedBlock().getLocation().getBlockY();
                int DrugZ = e.getClickedBlock().getLocation().getBlockZ();
                DrugY = DrugY + 1;

                Location loca = new Location(e.getClickedBlock().getWorld(), DrugX, DrugY, DrugZ);

                Block myblock = loca.getBlock();

                myblock.setType(drugPlant);
                myblock.setData((byte) drugData);
            }
        }
    }

    /**
     * While KanWeglopenBijPlanten is "false", moves are cancelled until the freeze deadline and
     * afterwards set to not cancelled.
     */
    @EventHandler
    public void onMove(PlayerMoveEvent e) {

        Player p = e.getPlayer();

        if("false".equals(Config.getCustomConfig1().getString("Settings.KanWeglopenBijPlanten"))) {
            if(freeze.containsKey(p.getUniqueId())) {
                if (freeze.get(p.getUniqueId()) > System.currentTimeMillis()) {
                    e.setCancelled(true);
                } else {
                    e.setCancelled(false);
                }
            }
        }
    }

    /**
     * Same freeze rule for inventory clicks, applied when KanNietsDoenInInvBijPlanten is "true";
     * the clicker is cast to Player.
     */
    @EventHandler
    public void OnInteract(InventoryClickEvent e){

        Player p = (Player) e.getWhoClicked();

        if("true".equals(Config.getCustomConfig1().getString("Settings.KanNietsDoenInInvBijPlanten"))) {
            if(freeze.containsKey(p.getUniqueId())) {
                if (freeze.get(p.getUniqueId()) > System.currentTimeMillis()) {
                    e.setCancelled(true);
                } else {
                    e.setCancelled(false);
                }
            }
        }
    }

}
