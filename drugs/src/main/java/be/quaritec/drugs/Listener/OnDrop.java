/*
 * Controls dropping items that match a configured plant. The dropped stack's type and durability
 * are compared with each DrugsLijst entry's plant material and data value. A match whose
 * kan_droppen is not true has its drop cancelled, unless the player is an op and
 * KanWelDrugsDroppenAlsOPIs is true. An optional region gate, AlleenDroppenInRegions, cancels
 * every drop made outside the WorldGuard region named by RegionName before any matching is done.
 */
package be.quaritec.drugs.Listener;

import be.quaritec.drugs.Config.Config;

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
import org.bukkit.event.player.PlayerDropItemEvent;

public class OnDrop implements Listener {

    /**
     * Returns true when any WorldGuard region at the player's location has an id containing
     * regionName as a substring.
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
    public void onDrop(PlayerDropItemEvent e){
        Player p = e.getPlayer();

        String regionname = Config.getCustomConfig1().getString("Settings.RegionName");
        String cancel = Config.getCustomConfig1().getString("Settings.AlleenDroppenInRegions");

        String debug = Config.getCustomConfig1().getString("Settings.Debug");

        // This gate applies to all items, not only configured ones, and returns right after, so no
        // further checks run outside the region.
        if("true".equals(Config.getCustomConfig1().getString("Settings.AlleenDroppenInRegions"))) {
            if (!playerinRegion(p, regionname)) {

                if ("true".equals(cancel)) e.setCancelled(true);
                return;
            }
        }
        if("true".equals(debug)) p.sendMessage(String.valueOf(e.getItemDrop()));
        List<String> itemlijst = Config.getCustomConfig1().getStringList("DrugsLijst");
        String[] items = itemlijst.toArray(new String[0]);

        String drugsNaam = null;

        // The last qualifying entry in DrugsLijst order is kept. Durability must equal data
        // exactly, and a missing data key reads as 0.
        for(String item : items)
        {
            //Drug plant
            Material drug = Material.valueOf(Config.getCustomConfig1().getString("DrugsInfo."+item+".plant"));
            //Data
            Integer drugData = Config.getCustomConfig1().getInt("DrugsInfo."+item+".data");

            String kanDroppen = Config.getCustomConfig1().getString("DrugsInfo." + item + ".kan_droppen");

            // An entry is only chosen when its kan_droppen does not read true, besides the type checks.
            if(e.getItemDrop().getItemStack().getType() == drug && e.getItemDrop().getItemStack().getDurability() == drugData && !"true".equals(kanDroppen)){
                drugsNaam = item;
            }
        }

        if(drugsNaam == "" || drugsNaam == null) return;

        //Drug Plant
        String drugplant = Config.getCustomConfig1().getString("DrugsInfo." + drugsNaam + ".plant");
        //Drug Data
        Integer drugData = Config.getCustomConfig1().getInt("DrugsInfo." + drugsNaam + ".data");

        String kanDroppen = Config.getCustomConfig1().getString("DrugsInfo." + drugsNaam + ".kan_droppen");
        String kanDroppenifOp = Config.getCustomConfig1().getString("Settings.KanWelDrugsDroppenAlsOPIs");

        // The plant value is compared here by enum name. For example, plant SAPLING with data 3
        // matches a dropped SAPLING stack of durability 3, and a non-op dropping it has the drop
        // cancelled.
        if(e.getItemDrop().getItemStack().getType().name().equals(drugplant) && e.getItemDrop().getItemStack().getDurability() == drugData){

        // The drop is cancelled unless kan_droppen reads true, or KanWelDrugsDroppenAlsOPIs reads
        // true and the player is an op.
        if(!"true".equals(kanDroppen) && !("true".equals(kanDroppenifOp) && p.isOp())) e.setCancelled(true);
        }
    }
}
