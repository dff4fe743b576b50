/*
 * Drives the /drugs GUI through Console scripts and compares the console lines. GUI holds the
 * listing of the open GUI that show prints, and lines flattens single strings and lists into one
 * expected list. Every click that lands in the GUI comes back as "cancelled", and what a click
 * gave shows up in the player's own inventory, which show lists before the GUI.
 */
package be.quaritec.drugs.Inventories;

import static be.quaritec.drugs.Console.SETUP;
import static be.quaritec.drugs.Console.run;
import static org.junit.jupiter.api.Assertions.assertLinesMatch;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The drugs GUI (DrugsGui) and clicks in it (InventoryClick). */
class DrugsGuiTest {

    static final List<String> GUI = new ArrayList<>(Arrays.asList(
            "inventory \"§2§lDrugs\":",
            "  0 SEEDS:0 x1 \"§9§lWiet\" [§7Verse wiet]",
            "  1 SUGAR:0 x1 \"§9§lCoke\" [§7Zuivere coke, §8Niet doorverkopen]"));

    static {
        // Slots 27 to 35, the fourth row, hold panes with data 15 and the barrier sits at 40; the
        // slots in between are empty, so show lists nothing for them.
        for (int slot = 27; slot < 36; slot++) {
            GUI.add("  " + slot + " STAINED_GLASS_PANE:15 x1 \" \"");
        }
        GUI.add("  40 BARRIER:0 x1 \"§4§lCLOSE\"");
    }

    /**
     * Only String and List parts are expected; any other object fails its cast with a
     * ClassCastException.
     */
    static List<String> lines(Object... parts) {
        List<String> lines = new ArrayList<>();
        for (Object part : parts) {
            if (part instanceof List) {
                for (Object line : (List<?>) part) {
                    lines.add((String) line);
                }
            } else {
                lines.add((String) part);
            }
        }
        return lines;
    }

    @Test
    void drugsOpensTheGuiAndAClickOnADrugGivesIt(@TempDir Path folder) throws Exception {
        // Clicking Coke in slot 1 gives two SUGAR named plain "Coke" (the GUI item is §9§lCoke)
        // with the lore kept, and it closes the GUI, so the next show lists only Bob's inventory.
        // Clicking Wiet after reopening adds three SEEDS in slot 1.
        assertLinesMatch(lines("inventory \"Inventory\":", GUI,
                        "cancelled",
                        "inventory \"Inventory\":",
                        "  0 SUGAR:0 x2 \"Coke\" [§7Zuivere coke, §8Niet doorverkopen]",
                        "cancelled",
                        "inventory \"Inventory\":",
                        "  0 SUGAR:0 x2 \"Coke\" [§7Zuivere coke, §8Niet doorverkopen]",
                        "  1 SEEDS:0 x3 \"Wiet\" [§7Verse wiet]"),
                run(folder, SETUP + "cmd Bob drugs\nshow Bob\nclick Bob 1\nshow Bob\ncmd Bob drugs\nclick Bob 0\nshow Bob\n"));
    }

    @Test
    void barrierClosesAndGlassOrAnEmptySlotGiveNothing(@TempDir Path folder) throws Exception {
        // Glass at 30 and the empty slot 20 are cancelled but give nothing and leave the GUI open.
        // The barrier at 40 closes it, so the last show lists only the empty inventory.
        assertLinesMatch(lines("cancelled", "cancelled", "inventory \"Inventory\":", GUI,
                        "cancelled", "inventory \"Inventory\":"),
                run(folder, SETUP + "cmd Bob drugs\nclick Bob 30\nclick Bob 20\nshow Bob\nclick Bob 40\nshow Bob\n"));
    }

    @Test
    void guiStaysOpenWhenSluitGuiNaEenClickIsFalse(@TempDir Path folder) throws Exception {
        // With SluitGuiNaEenClick set to false, the GUI is still open after the click, so show
        // lists the three Wiet and then the GUI.
        assertLinesMatch(lines("cancelled", "inventory \"Inventory\":",
                        "  0 SEEDS:0 x3 \"Wiet\" [§7Verse wiet]", GUI),
                run(folder, SETUP + "cmd Bob drugs\nclick Bob 0\nshow Bob\n",
                        "SluitGuiNaEenClick: true", "SluitGuiNaEenClick: false"));
    }

    @Test
    void aClickInAnotherInventoryIsLeftAlone(@TempDir Path folder) throws Exception {
        // With no GUI opened, a click on an item in Bob's inventory prints nothing, even though
        // that item has the same name as the GUI's Wiet.
        assertLinesMatch(lines(), run(folder, SETUP + "give Bob SEEDS 1 &9&lWiet\nclick Bob 0\n"));
    }

    @Test
    void aClickInTheGuiStaysCancelledAfterThePlantingAndFarmingLocksRanOut(@TempDir Path folder) throws Exception {
        // Each wait of 25 ticks outlasts the planting lock and then the harvest lock. A later
        // click on an empty GUI slot is still cancelled, and ">>" skips the planting and harvest
        // output before it.
        assertLinesMatch(lines(">> plant and harvest >>", "cancelled"),
                run(folder, SETUP + "give Bob SUGAR 1 Coke\nright Bob 2 64 0\nwait 25\n"
                        + "hold Bob 1\nright Bob 2 65 0\nwait 25\ncmd Bob drugs\nclick Bob 20\n"));
    }
}
