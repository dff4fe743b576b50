package be.quaritec.drugs.Config;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The one YAML file that drives the plug-in: drugs.yml in the plug-in's data folder.
 */
public class Config {

    private static FileConfiguration customConfig1;

    public static FileConfiguration getCustomConfig1() {
        return customConfig1;
    }

    /**
     * Called by Main at enable: writes the jar's default drugs.yml when the file is missing, then
     * loads it, so an edited drugs.yml is read at the next start.
     */
    public static void createCustomConfig1(JavaPlugin plugin) {
        File customConfig1File = new File(plugin.getDataFolder(), "drugs.yml");
        if (!customConfig1File.exists()) {
            plugin.saveResource("drugs.yml", false);
        }
        customConfig1 = YamlConfiguration.loadConfiguration(customConfig1File);
    }
}
