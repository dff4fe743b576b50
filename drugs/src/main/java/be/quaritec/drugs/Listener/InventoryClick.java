/*
 * Makes the drug menu read-only and turns clicks into item grants. Any click in an inventory whose
 * title equals the coloured GuiNaam, ignoring case, is cancelled. A click on the barrier closes
 * the menu. A click on an item whose type equals an entry's configured item gives the player
 * harvest_ammount of that material, named with the icon's stripped display name and carrying the
 * lores of the entry that name points to.
 */
package be.quaritec.drugs.Listener;

import be.quaritec.drugs.Config.Config;
import be.quaritec.drugs.Logger;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryClick implements Listener {

    @EventHandler
    public void onGuiClick(InventoryClickEvent e) {

        String name = Config.getCustomConfig1().getString("Settings.GuiNaam");
        if (e.getInventory().getName().equalsIgnoreCase(Logger.color(name))) {

            ItemStack is = e.getCurrentItem();

            // Clicks on empty slots are cancelled too, so nothing can be placed into the menu.
            if (is == null || is.getType() == Material.AIR) {

                e.setCancelled(true);
                return;
            }
                // Stripping the colours turns the menu icon's name back into the entry name, which
                // is used as the DrugsInfo key for the lores.
                String itemName = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());

                Player p = (Player) e.getWhoClicked();
                //Disable moving the icons
                e.setCancelled(true);

                // Close GUI.
                if (is.getType().equals(Material.BARRIER)) {
                    e.setCancelled(true);
                    p.updateInventory();
                    p.closeInventory();
                }

                List<String> itemlijst = Config.getCustomConfig1().getStringList("DrugsLijst");
                String[] items = itemlijst.toArray(new String[0]);
                // Each entry whose item material equals the clicked type adds one stack, so two
                // entries sharing a material give two stacks per click. The lores come from the
                // clicked name's entry, which need not be the loop's current entry.
                for (String item : items) {
                    Material drugItem = Material.valueOf(Config.getCustomConfig1().getString("DrugsInfo." + item + ".item"));
                    Integer drugAmmount = Config.getCustomConfig1().getInt("DrugsInfo." + item + ".harvest_ammount");
                    if (items.length == 0) {
                        e.setCancelled(true);
                        p.updateInventory();
                        p.closeInventory();
                        p.sendMessage(Logger.color("&cEr is geen drugs om te weergeven!"));
                    } else if (is.getType() == drugItem) {
                        ItemStack itemtoadd = new ItemStack(drugItem, drugAmmount);
                        ItemMeta meta = itemtoadd.getItemMeta();
                        meta.setDisplayName(itemName);
                        itemtoadd.setItemMeta(meta);


                        ArrayList<String> lore = new ArrayList<String>();

                        List<String> itemlijstlores = Config.getCustomConfig1().getStringList("DrugsInfo." + ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()) + ".lores");
                        String[] itemslore = itemlijstlores.toArray(new String[0]);
                        for (String loretoadd : itemslore) {
                            lore.add(Logger.color(loretoadd));
                            meta.setLore(lore);
                            itemtoadd.setItemMeta(meta);
                        }
                        p.getInventory().addItem(itemtoadd);
                        p.updateInventory();
                        // With SluitGuiNaEenClick true the menu closes after each grant; otherwise
                        // the player can keep clicking.
                        if ("true".equals(Config.getCustomConfig1().getString("Settings.SluitGuiNaEenClick"))) p.closeInventory();
                    }
                }
        }
    }
}
