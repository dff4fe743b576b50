// Stand-in for the real Bukkit API (stubs/): only what the Drugs plug-in calls, not Bukkit itself.
package org.bukkit.inventory;

public class Inventory {

    private final String name;
    private final ItemStack[] items;

    public Inventory(int size, String name) {
        this.items = new ItemStack[size];
        this.name = name;
    }

    /** The inventory's title. */
    public String getName() {
        return name;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    /** The first empty slot, -1 when there is none. */
    public int firstEmpty() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /** Tops up similar stacks to 64, then fills the first empty slots; what does not fit is lost. */
    public void addItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            int left = stack.getAmount();
            for (int i = 0; i < items.length && left > 0; i++) {
                if (items[i] != null && items[i].isSimilar(stack)) {
                    int add = Math.min(left, 64 - items[i].getAmount());
                    items[i].setAmount(items[i].getAmount() + add);
                    left -= add;
                }
            }
            for (int i = 0; i < items.length && left > 0; i++) {
                if (items[i] == null) {
                    items[i] = new ItemStack(stack.getType(), Math.min(left, 64), stack.getDurability());
                    items[i].setItemMeta(stack.getItemMeta());
                    left -= items[i].getAmount();
                }
            }
        }
    }
}
