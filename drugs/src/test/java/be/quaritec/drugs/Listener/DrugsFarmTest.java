/*
 * Harvests plants by right-click in Console scripts and checks the titles, the blocks, the lock on
 * the player, the drug given and the regrowth. PLANTS sets Bob's Coke plant (SAPLING:3) and Ann's
 * Wiet plant (LONG_GRASS:2) on podzol inside the region. Each test after the first edits drugs.yml
 * through run's text pairs.
 */
package be.quaritec.drugs.Listener;

import static be.quaritec.drugs.Console.SETUP;
import static be.quaritec.drugs.Console.run;
import static org.junit.jupiter.api.Assertions.assertLinesMatch;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DrugsFarmTest {

    /** Bob's Coke plant on podzol at 2 65 0, Ann's Wiet plant on podzol at 4 65 0. */
    static final String PLANTS = SETUP + "join Ann drugs.farm.wiet\nset 2 65 0 SAPLING:3\n"
            + "set 4 64 0 DIRT:2\nset 4 65 0 LONG_GRASS:2\n";

    @Test
    void aHarvestGivesTheDrugAfterFarmTimeAndThePlantGrowsBack(@TempDir Path folder) throws Exception {
        // Coke takes 20 ticks and Wiet 60, and both plants turn to AIR when the harvest starts.
        // During Bob's harvest a move and a click are cancelled. At tick 20 he gets 2 Coke, and
        // the next move and click pass without output. By tick 41 the sapling is back, and at tick
        // 61 Ann holds 3 Wiet.
        assertLinesMatch(Arrays.asList(
                        "[Bob] title: §a§lFarmen... / §7Coke aan het oogsten (20 ticks)",
                        "[Ann] title: §a§lFarmen... / §7Wiet aan het oogsten (60 ticks)",
                        "2 65 0 AIR:0", "4 65 0 AIR:0",
                        "cancelled", "cancelled",
                        "[Bob] §2U heeft §a2x §a§fCoke §2ontvangen.",
                        "inventory \"Inventory\":",
                        "  0 SUGAR:0 x2 \"§fCoke\" [§7Zuivere coke, §8Niet doorverkopen]",
                        "2 65 0 SAPLING:3",
                        "[Ann] §2U heeft §a3x §a§aWiet §2ontvangen.",
                        "inventory \"Inventory\":",
                        "  0 SEEDS:0 x3 \"§aWiet\" [§7Verse wiet]"),
                run(folder, PLANTS + "right Bob 2 65 0\nright Ann 4 65 0\nblock 2 65 0\nblock 4 65 0\n"
                        + "tp Bob 1 65 0\nclick Bob 0\nwait 20\ntp Bob 1 65 0\nclick Bob 0\nshow Bob\n"
                        + "wait 21\nblock 2 65 0\nwait 20\nshow Ann\n"));
    }

    /** AlleenFarmenInRegions and WerktAlleenOpPodzol are quoted here: a quoted 'true' is true too. */
    @Test
    void refusedOutsideTheRegionWithoutPermissionHoldingSomethingOffPodzolAndInTheCooldown(@TempDir Path folder)
            throws Exception {
        // The refusals come in order: Bob outside the region at 20 65 0 and Eve without the
        // permission are only cancelled, Bob holding stone gets a message, and the plant on stone
        // at 6 65 0 gets a message without a cancel. Bob's Coke harvest then starts, and his next
        // try on Ann's plant meets the cooldown, where the regex accepts 4 or 5 seconds after §4.
        // All three refused plants stay standing.
        assertLinesMatch(Arrays.asList(
                        "cancelled",
                        "cancelled",
                        "[Bob] §cJe moet een lege hand hebben om te kunnen farmen!", "cancelled",
                        "[Bob] §cJe kan hier niet farmen!",
                        "[Bob] title: §a§lFarmen... / §7Coke aan het oogsten (20 ticks)",
                        "\\[Bob\\] §cJe hebt een cooldown! Je kan pas terug farmen in §4[45] §cseconden!",
                        "20 65 0 SAPLING:3", "6 65 0 SAPLING:3", "4 65 0 LONG_GRASS:2"),
                run(folder, PLANTS + "set 20 64 0 DIRT:2\nset 20 65 0 SAPLING:3\nset 6 64 0 STONE\n"
                        + "set 6 65 0 SAPLING:3\nright Bob 20 65 0\njoin Eve\nright Eve 2 65 0\n"
                        + "give Bob STONE 1\nright Bob 2 65 0\nhold Bob 1\nright Bob 6 65 0\n"
                        + "right Bob 2 65 0\nright Bob 4 65 0\nblock 20 65 0\nblock 6 65 0\nblock 4 65 0\n",
                        "AlleenFarmenInRegions: true", "AlleenFarmenInRegions: 'true'",
                        "WerktAlleenOpPodzol: true", "WerktAlleenOpPodzol: 'true'"));
    }

    @Test
    void noRegrowthWhenGroeiAutomatischTerugIsFalse(@TempDir Path folder) throws Exception {
        // With regrowth turned off, the harvested spot is still AIR 45 ticks later; ">>" skips the
        // title and the received message.
        assertLinesMatch(Arrays.asList(">> title and harvest >>", "2 65 0 AIR:0"),
                run(folder, PLANTS + "right Bob 2 65 0\nwait 45\nblock 2 65 0\n",
                        "GroeiAutomatischTerug: true", "GroeiAutomatischTerug: false"));
    }
}
