/*
 * Builds and opens a 45-slot menu titled with the colour-translated GuiNaam. It holds a barrier in
 * slot 40, one icon per DrugsLijst entry added to the first free slots in list order, and stained
 * glass panes with data 15 in slots 27 to 35. Each icon uses the entry's item material, is named
 * with the entry name plus colour codes, and carries the entry's lores. InventoryClick depends on
 * this naming: it strips the colours to get the entry name back.
 */
package be.quaritec.drugs.Inventories;

import be.quaritec.drugs.Config.Config;
import be.quaritec.drugs.Logger;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DrugsGui implements Listener {

    private static Inventory inv;

    public static void openDrugsGUI(Player player){
        String name = Config.getCustomConfig1().getString("Settings.GuiNaam");
        // A new inventory is created on every call, so each player gets a separate copy;
        // InventoryClick recognises the menu only by this title.
        Inventory inv = Bukkit.createInventory(null, 45, Logger.color(name));

        //Inventory items
        ItemStack close = new ItemStack(Material.BARRIER);
        ItemMeta close_meta = close.getItemMeta();

        close_meta.setDisplayName("§4§lCLOSE");
        close.setItemMeta(close_meta);
        inv.setItem(40, close);

        //Drug items
        List<String> itemlijst = Config.getCustomConfig1().getStringList("DrugsLijst");
        String[] items = itemlijst.toArray(new String[0]);
        for(String item  : items){
            Material mat = Material.valueOf(Config.getCustomConfig1().getString("DrugsInfo." + item + ".item"));

            ItemStack drug = new ItemStack(mat);

            ItemMeta drug_meta = drug.getItemMeta();
            // The entry name itself becomes the display name, and after ChatColor stripping it
            // must equal the DrugsLijst key for the click handler's lore lookup.
            drug_meta.setDisplayName(Logger.color("&9&l" + item));

            ArrayList<String> lore = new ArrayList<String>();

            List<String> itemlijstlores = Config.getCustomConfig1().getStringList("DrugsInfo." + item + ".lores");
            String[] itemslore = itemlijstlores.toArray(new String[0]);
            for(String loretoadd : itemslore) {
                lore.add(Logger.color(loretoadd));
                drug_meta.setLore(lore);
                drug.setItemMeta(drug_meta);
            }
            drug.setItemMeta(drug_meta);

            inv.addItem(drug);
        }
        //Drug items end

        //Inventory items
        for (int i = 27; i < 36; i++) {
            ItemStack glass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);

            ItemMeta glass_meta = glass.getItemMeta();

            glass_meta.setDisplayName(" ");
            glass.setItemMeta(glass_meta);

            inv.setItem(i, glass);
        }
        //Inventory items end

        player.openInventory(inv);
    }
}
