package be.quaritec.drugs;

import be.quaritec.drugs.Config.Config;
import be.quaritec.drugs.Inventories.DrugsGui;
import be.quaritec.drugs.Listener.DrugsFarm;
import be.quaritec.drugs.Listener.DrugsVerwijder;
import be.quaritec.drugs.Listener.InventoryClick;
import be.quaritec.drugs.Listener.OnDrop;
import be.quaritec.drugs.Listener.OnPlant;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in: loads drugs.yml, registers the listeners and opens the drugs GUI on /drugs.
 */
public class Main extends JavaPlugin {

    @Override
    public void onEnable() {
        Config.createCustomConfig1(this);

        // The order matters: the lock handlers of OnPlant and DrugsFarm set a move or an inventory
        // click back to not cancelled once their own deadline has passed. DrugsFarm comes after
        // OnPlant, so a harvest right after planting keeps its lock, and InventoryClick comes
        // last, so every click in the GUI stays cancelled.
        getServer().getPluginManager().registerEvents(new OnPlant(), this);
        getServer().getPluginManager().registerEvents(new DrugsFarm(), this);
        getServer().getPluginManager().registerEvents(new DrugsVerwijder(), this);
        getServer().getPluginManager().registerEvents(new OnDrop(), this);
        getServer().getPluginManager().registerEvents(new InventoryClick(), this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("drugs") && sender instanceof Player) {
            DrugsGui.openDrugsGUI((Player) sender);
            return true;
        }
        return false;
    }
}
