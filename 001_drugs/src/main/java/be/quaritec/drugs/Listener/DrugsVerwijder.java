/*
 * Guards left-clicks on configured plant blocks: only sneaking players with the drugs.verwijder
 * permission keep their interaction uncancelled, and everyone else is cancelled and sent a
 * message. The clicked block is matched against each DrugsLijst entry's plant material and data
 * value, the same lookup DrugsFarm uses. An optional WorldGuard region gate can cancel left-clicks
 * outside the named region before that matching.
 */
package be.quaritec.drugs.Listener;

import be.quaritec.drugs.Config.Config;
import be.quaritec.drugs.Logger;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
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
     * Returns true when a WorldGuard region at the player's location has an id containing
     * regionName, so a substring match is enough.
     */
    public static boolean playerinRegion(Player player, String regionName) {
        ApplicableRegionSet regions = ((WorldGuardPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldGuard")).getRegionManager(
                player.getWorld()).getApplicableRegions(player.getLocation());

        for (Iterator<ProtectedRegion> iterator = regions.iterator(); iterator.hasNext();) {
            ProtectedRegion region = iterator.next();
            if (region.getId().contains(regionName)) {
                return true;
            }
        }
        return false;
    }

    @EventHandler
    public void onVerwijder(PlayerInteractEvent e){
        Player p = e.getPlayer();

        if(e.getAction() == Action.LEFT_CLICK_BLOCK){

            String regionname = Config.getCustomConfig1().getString("Settings.RegionName");
            String cancel = Config.getCustomConfig1().getString("Settings.AlleenVerwijderenInRegions");

            String debug = Config.getCustomConfig1().getString("Settings.Debug");

            // With AlleenVerwijderenInRegions true, a left-click outside the region is cancelled
            // and nothing else is checked. cancel holds the same setting, so the inner test agrees
            // with this one.
            if("true".equals(Config.getCustomConfig1().getString("Settings.AlleenVerwijderenInRegions"))) {
                if (!playerinRegion(p, regionname)) {

                    if ("true".equals(cancel)) e.setCancelled(true);
                    return;
                }
            }
            if("true".equals(debug)) p.sendMessage(String.valueOf(e.getClickedBlock()));
            List<String> itemlijst = Config.getCustomConfig1().getStringList("DrugsLijst");
            String[] items = itemlijst.toArray(new String[0]);

            String drugsNaam = null;
            // The last entry in DrugsLijst order whose plant and data match is kept; a missing
            // data key reads as 0.
            for(String item : items)
            {
                Material drug = Material.valueOf(Config.getCustomConfig1().getString("DrugsInfo."+item+".plant"));
                Integer drugData = Config.getCustomConfig1().getInt("DrugsInfo."+item+".data");

                if(e.getClickedBlock().getType() == drug && e.getClickedBlock().getData() == drugData){
                    drugsNaam = item;
                }
            }

            if(drugsNaam == "" || drugsNaam == null) return;

            Material drugplant = Material.valueOf(Config.getCustomConfig1().getString("DrugsInfo." + drugsNaam + ".plant"));
            Material drugItem = Material.valueOf(Config.getCustomConfig1().getString("DrugsInfo." + drugsNaam + ".item"));
            Integer drugData = Config.getCustomConfig1().getInt("DrugsInfo." + drugsNaam + ".data");

            // This repeats the match for the chosen entry, so it holds whenever a name was found.
            if(e.getClickedBlock().getType() == drugplant && e.getClickedBlock().getData() == drugData) {

                // Without the permission the click is always cancelled, and sneaking only changes
                // which message is sent. With the permission, a non-sneaking click is cancelled
                // and a sneaking one is left as it is.
                if(!p.hasPermission("drugs.verwijder")){
                    if(p.isSneaking()) {
                        e.setCancelled(true);
                        p.sendMessage(Logger.color("&cU kan dit niet doen"));
                        return;
                    }
                    e.setCancelled(true);
                    p.sendMessage(Logger.color("&cU moet sneaken om drugs te kunnen verwijderen"));
                    return;
                }
                if(!p.isSneaking()){
                    e.setCancelled(true);
                    p.sendMessage(Logger.color("&cU moet sneaken om drugs te kunnen verwijderen"));
                    return;
                }
            }
        }
    }
}
