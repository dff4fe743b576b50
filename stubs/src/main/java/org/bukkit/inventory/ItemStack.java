// Stand-in for the real Bukkit API (stubs/): only what the Drugs plug-in calls, not Bukkit itself.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private int amount;
    /**
     * Durability is fixed at construction here, while Bukkit's ItemStack also has setDurability.
     */
    private final short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    /** A copy of the stack's meta; null for AIR. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    public boolean isSimilar(ItemStack stack) {
        return stack != null && type == stack.type && durability == stack.durability
                && Objects.equals(getItemMeta(), stack.getItemMeta());
    }

    @Override
    public String toString() {
        ItemMeta shown = getItemMeta();
        return type + ":" + durability + " x" + amount
                + (shown == null || shown.getDisplayName() == null ? "" : " \"" + shown.getDisplayName() + "\"")
                + (shown == null || shown.getLore() == null ? "" : " " + shown.getLore());
    }
}
