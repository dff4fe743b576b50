// Stand-in for the real Bukkit API (stubs/): only what the Drugs plug-in calls, not Bukkit itself.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {

    private final Player who;
    private final int slot;

    public InventoryClickEvent(Player who, int slot) {
        this.who = who;
        this.slot = slot;
    }

    /** The inventory the player has open, else the player's own. */
    public Inventory getInventory() {
        return who.getOpenInventory() != null ? who.getOpenInventory() : who.getInventory();
    }

    /** The clicked slot's stack, null when the slot is empty. */
    public ItemStack getCurrentItem() {
        return getInventory().getItem(slot);
    }

    public HumanEntity getWhoClicked() {
        return who;
    }
}
