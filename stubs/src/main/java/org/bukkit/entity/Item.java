// Stand-in for the real Bukkit API (stubs/): only what the Drugs plug-in calls, not Bukkit itself.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** A dropped item, carrying the dropped stack. */
public class Item {

    private final ItemStack stack;

    public Item(ItemStack stack) {
        this.stack = stack;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    @Override
    public String toString() {
        return "Item{" + stack + "}";
    }
}
