/*
 * Drops the held item in Console scripts and checks what stays in the inventory. DROPS drops Wiet
 * seeds first outside the region at 20 65 0, where the drop is cancelled and the seeds stay, and
 * then inside, where the seeds leave and the inventory shows empty.
 */
package be.quaritec.drugs.Listener;

import static be.quaritec.drugs.Console.SETUP;
import static be.quaritec.drugs.Console.run;
import static org.junit.jupiter.api.Assertions.assertLinesMatch;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OnDropTest {

    static final String DROPS = SETUP + "give Bob SEEDS 1 Wiet\ntp Bob 20 65 0\ndrop Bob\nshow Bob\n"
            + "tp Bob 0 65 0\ndrop Bob\nshow Bob\n";

    @Test
    void aDropOutsideTheRegionIsCancelledAndInsideGoesThrough(@TempDir Path folder) throws Exception {
        assertLinesMatch(Arrays.asList("cancelled", "inventory \"Inventory\":", "  0 SEEDS:0 x1 \"Wiet\"",
                        "inventory \"Inventory\":"),
                run(folder, DROPS));
    }

    @Test
    void aDrugsPlantIsKeptUnlessItsKanDroppenIsTrue(@TempDir Path folder) throws Exception {
        // The SAPLING:3 drop from slot 0 is cancelled and the sapling is kept, while the
        // LONG_GRASS:2 in slot 1 drops, so only the sapling remains.
        assertLinesMatch(Arrays.asList("cancelled", "inventory \"Inventory\":", "  0 SAPLING:3 x1"),
                run(folder, SETUP + "give Bob SAPLING:3 1\ngive Bob LONG_GRASS:2 1\ndrop Bob\nhold Bob 1\ndrop Bob\nshow Bob\n"));
    }

    @Test
    void debugShowsTheDroppedItem(@TempDir Path folder) throws Exception {
        // With Debug set to true, the drop inside the region also tells Bob which item was
        // dropped; ">>" skips the lines of the drop outside.
        assertLinesMatch(Arrays.asList(">> outside >>", "[Bob] Item{SEEDS:0 x1 \"Wiet\"}", "inventory \"Inventory\":"),
                run(folder, DROPS, "Debug: false", "Debug: true"));
    }
}
