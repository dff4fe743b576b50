// Stand-in for the real Bukkit API (stubs/): only what the Drugs plug-in calls, not Bukkit itself.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends HumanEntity implements CommandSender {

    private final String name;
    private final boolean op;
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location;
    private boolean sneaking;
    private Inventory openInventory;

    public Player(String name, boolean op, Collection<String> permissions, Location location) {
        this.name = name;
        this.op = op;
        this.permissions = new HashSet<>(permissions);
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** What the player is sent is printed on the server's console after [NAME]. */
    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // Bukkit shows a title on the client using the three fade timings, but this stub ignores
        // fadeIn and fadeOut and only sends a chat line.
        sendMessage("title: " + title + " / " + subtitle + " (" + stay + " ticks)");
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    /** The stand-in's players never jump or fall. */
    public boolean isOnGround() {
        return true;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("Permission name cannot be null");
        }
        return op || permissions.contains(permission);
    }

    /**
     * Bukkit returns an InventoryView here and records the opened inventory for the client, but
     * this stub only stores the inventory.
     */
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    public void closeInventory() {
        openInventory = null;
    }

    /** The inventory the player has open, null when none. */
    public Inventory getOpenInventory() {
        // Bukkit never returns null here: with nothing open it gives the player's own inventory
        // view.
        return openInventory;
    }

    /**
     * This is empty here, whereas Bukkit resends the inventory to the client.
     */
    public void updateInventory() {
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
    }
}
