// Stand-in for the real Bukkit API (stubs/): only what the Drugs plug-in calls, not Bukkit itself.
package org.bukkit.entity;

/** What InventoryClickEvent.getWhoClicked() returns; a Player is one. */
public abstract class HumanEntity {
}
