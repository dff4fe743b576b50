/*
 * Lets players remove configured plants by left-clicking them: the clicked block is matched
 * against each DrugsLijst entry by material and data value, and a sneaking player with
 * drugs.verwijder turns it into air. Without sneaking, or sneaking without the permission, the
 * click is cancelled and a message is sent; a plain left-click without the permission is left
 * alone.
 */
package be.quaritec.drugs.Listener;

import be.quaritec.drugs.Config.Config;
import be.quaritec.drugs.Logger;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class DrugsVerwijder implements Listener {

    /**
     * Checks the player's own location rather than a clicked block; a region matches when its id
     * contains RegionName as a substring.
     */
    public static boolean playerinRegion(Player player, String RegionName) {

        WorldGuardPlugin worldGuard = (WorldGuardPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
        RegionManager manager = worldGuard.getRegionManager(player.getWorld());
        ApplicableRegionSet regions = manager.getApplicableRegions(player.getLocation());
        Iterator<ProtectedRegion> iterator = regions.iterator();

        while (iterator.hasNext()) {
            ProtectedRegion region = iterator.next();
            if (region.getId().contains(RegionName)) {
                return true;
            }
        }
        return false;
    }
    @EventHandler
    public void onVerwijder(PlayerInteractEvent e) {

        Player p = e.getPlayer();

        if (e.getAction() == Action.LEFT_CLICK_BLOCK) {

            String regionname = Config.getCustomConfig1().getString("Settings.RegionName");
            String debug = Config.getCustomConfig1().getString("Settings.Debug");

            // With removal restricted to regions and the player outside one, the method returns
            // without cancelling, so the click goes ahead normally.
            if ("true".equals(Config.getCustomConfig1().getString("Settings.AlleenVerwijderenInRegions")) && !playerinRegion(p, regionname)) {
                return;
            }

            if ("true".equals(debug)) {
                p.sendMessage(String.valueOf(e.getClickedBlock()));
            }

            List<String> itemlijst = Config.getCustomConfig1().getStringList("DrugsLijst");
            String[] items = itemlijst.toArray(new String[0]);
            String drugsNaam = "";

            // The last matching entry wins when several share a material and data value.
            for (String item : items) {
                Material drug = Material.valueOf(Config.getCustomConfig1().getString("DrugsInfo." + item + ".plant"));
                int drugData = Config.getCustomConfig1().getInt("DrugsInfo." + item + ".data");
                if (e.getClickedBlock().getType() == drug && e.getClickedBlock().getData() == drugData) {
                    drugsNaam = item;
                }
            }

            if (drugsNaam == "" || drugsNaam == null) {
                return;
            }

            Material drugplant = Material.valueOf(Config.getCustomConfig1().getString("DrugsInfo." + drugsNaam + ".plant"));
            Material drugItem = Material.valueOf(Config.getCustomConfig1().getString("DrugsInfo." + drugsNaam + ".item"));
            int drugData = Config.getCustomConfig1().getInt("DrugsInfo." + drugsNaam + ".data");

            // This repeats the match made in the loop above, so it holds whenever drugsNaam was
            // set.
            if (e.getClickedBlock().getType() == drugplant && e.getClickedBlock().getData() == drugData) {
                if (p.hasPermission("drugs.verwijder")) {
                    if (p.isSneaking()) {
                        e.getClickedBlock().setType(Material.AIR);
                    } else {
                        e.setCancelled(true);
                        p.sendMessage(Logger.color("&cU moet sneaken om drugs te kunnen verwijderen"));
                    }
                } else if (p.isSneaking()) {
                    e.setCancelled(true);
                    p.sendMessage(Logger.color("&cU kan dit niet doen"));
                }
            }
        }
    }
}
