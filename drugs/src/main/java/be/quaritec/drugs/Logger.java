package be.quaritec.drugs;

import org.bukkit.ChatColor;

/**
 * Colours the plug-in's texts: the & colour codes of drugs.yml and of the messages become real.
 */
public class Logger {

    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
