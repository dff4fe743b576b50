// Stand-in for the real WorldGuard 6 API (stubs/): only what the Drugs plug-in calls, not WorldGuard itself.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

/** The plug-in named "WorldGuard" that the stand-in server enables before the others. */
public class WorldGuardPlugin extends JavaPlugin {

    private final Map<World, RegionManager> managers = new HashMap<>();

    public RegionManager getRegionManager(World world) {
        return managers.computeIfAbsent(world, w -> new RegionManager());
    }
}
