/*
 * Starts the plug-in twice in one folder. The first start writes the shipped drugs.yml to
 * plugins/Drugs and reads GuiNaam from it. The second start reads a hand-written two-line file
 * instead of replacing it.
 */
package be.quaritec.drugs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import be.quaritec.drugs.Config.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

    @Test
    void enablesFromPluginYmlAndReadsDrugsYmlFromTheDataFolder(@TempDir Path folder) throws Exception {
        Console.run(folder, "");
        Path drugsYml = folder.resolve("plugins/Drugs/drugs.yml");
        assertEquals(Console.shippedDrugsYml(), new String(Files.readAllBytes(drugsYml), StandardCharsets.UTF_8));
        // Looking the plug-in up by its main class and by the name in plugin.yml gives the same
        // instance.
        assertSame(JavaPlugin.getPlugin(Main.class), Bukkit.getServer().getPluginManager().getPlugin("Drugs"));
        assertEquals("&2&lDrugs", Config.getCustomConfig1().getString("Settings.GuiNaam"));

        // An edited drugs.yml stays and is what the next start reads.
        Files.write(drugsYml, "Settings:\n  GuiNaam: '&4Anders'\n".getBytes(StandardCharsets.UTF_8));
        Console.run(folder, "");
        assertEquals("&4Anders", Config.getCustomConfig1().getString("Settings.GuiNaam"));
        // Still two lines shows that the shipped file was not saved over the existing one.
        assertEquals(2, Files.readAllLines(drugsYml).size());
    }
}
