// Stand-in for the real Bukkit API (stubs/): only what the Drugs plug-in calls, not Bukkit itself.
package org.bukkit;

/** The 1.12 materials that the plug-in's code, drugs.yml and the README example name. */
public enum Material {
    AIR, BARRIER, STAINED_GLASS_PANE, DIRT, STONE, SEEDS, SUGAR, LONG_GRASS, SAPLING
}
