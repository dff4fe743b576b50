/*
 * Plants seeds and places drug items in Console scripts. The tests check the titles, the block set
 * above the clicked podzol, the lock on the player, the cooldown, and which placements the
 * drugs.yml settings allow. refused builds the message and "cancelled" pair that each refused
 * player prints, in order.
 */
package be.quaritec.drugs.Listener;

import static be.quaritec.drugs.Console.SETUP;
import static be.quaritec.drugs.Console.run;
import static org.junit.jupiter.api.Assertions.assertLinesMatch;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OnPlantTest {

    @Test
    void aSeedPlantsItsPlantAboveAndLocksThePlayerUntilTimeToPlant(@TempDir Path folder) throws Exception {
        // Bob's Wiet seeds put LONG_GRASS:2 at 2 65 0 with 40 ticks, and Ann's sugar named &fCoke
        // puts SAPLING:3 at 4 65 0 with 20, and both blocks appear at once. During Bob's 40 ticks
        // a move and a click are cancelled, and a second planting meets the cooldown, so 6 65 0
        // stays AIR. After wait 40, the move and click pass silently.
        assertLinesMatch(Arrays.asList(
                        "[Bob] title: §a§lPlanten... / §7Wiet aan het planten (40 ticks)",
                        "[Ann] title: §a§lPlanten... / §7Coke aan het planten (20 ticks)",
                        "2 65 0 LONG_GRASS:2", "4 65 0 SAPLING:3",
                        "cancelled", "cancelled",
                        "\\[Bob\\] §cJe hebt een cooldown! Je kan pas terug planten in §4[45] §cseconden!",
                        "6 65 0 AIR:0"),
                run(folder, SETUP + "join Ann drugs.plant.coke\nset 4 64 0 DIRT:2\nset 6 64 0 DIRT:2\n"
                        + "give Bob SEEDS 2 Wiet\ngive Ann SUGAR 1 &fCoke\nright Bob 2 64 0\nright Ann 4 64 0\n"
                        + "block 2 65 0\nblock 4 65 0\ntp Bob 1 65 0\nclick Bob 0\nright Bob 6 64 0\nblock 6 65 0\n"
                        + "wait 40\ntp Bob 1 65 0\nclick Bob 0\n"));
    }

    @Test
    void nothingIsPlantedOutsideTheRegionWithoutThePermissionFromAnotherMaterialOrFromNoSeed(@TempDir Path folder)
            throws Exception {
        // Only the planting outside the region prints "cancelled". Eve without drugs.plant.wiet,
        // stone named Wiet and stone named Steen print nothing and plant nothing, so both spots
        // stay AIR.
        assertLinesMatch(Arrays.asList("cancelled", "20 65 0 AIR:0", "2 65 0 AIR:0"),
                run(folder, SETUP + "set 20 64 0 DIRT:2\ngive Bob SEEDS 1 Wiet\nright Bob 20 64 0\n"
                        + "join Eve\ngive Eve SEEDS 1 Wiet\nright Eve 2 64 0\n"
                        + "give Bob STONE 1 Wiet\nhold Bob 1\nright Bob 2 64 0\ngive Bob STONE 1 Steen\nhold Bob 2\n"
                        + "right Bob 2 64 0\nblock 20 65 0\nblock 2 65 0\n"));
    }

    /** Named drug items placed by Bob outside and inside the region, by an op inside, and an unnamed item outside. */
    static final String PLACE = "region drugs -10 60 -10 10 70 10\njoin Bob\njoin Op op\ngive Bob SUGAR 1 &fCoke\n"
            + "give Bob STONE 1\ngive Op SUGAR 1 Coke\nplace Bob 20 65 0\nplace Bob 3 65 0\nplace Op 3 65 1\n"
            + "hold Bob 1\nplace Bob 21 65 0\n";

    static List<String> refused(String... players) {
        List<String> lines = new ArrayList<>();
        for (String player : players) {
            lines.add("[" + player + "] §cU kan deze drugs niet terug plaatsen!");
            lines.add("cancelled");
        }
        return lines;
    }

    @Test
    void placingDrugItemsFollowsTheSettings(@TempDir Path folder) throws Exception {
        // Each run gets its own subfolder, so no run reads a drugs.yml written by an earlier one;
        // Console.run writes drugs.yml only when it is given edits.
        String onlyInRegion = "KanDrugsAlleenTerugPlaatsenInRegion: true";
        String notInRegion = "KanDrugsAlleenTerugPlaatsenInRegion: false";
        // With the shipped settings, only Bob's placement outside the region is refused. His
        // placement inside, the op's and the unnamed stone all go through.
        assertLinesMatch(refused("Bob"), run(folder.resolve("1"), PLACE));
        // When KanDrugsAlleenTerugPlaatsenInRegion is false, Bob's placement inside the region is
        // refused as well.
        assertLinesMatch(refused("Bob", "Bob"), run(folder.resolve("2"), PLACE, onlyInRegion, notInRegion));
        // When KanDrugsWelPlaatsenBijOP is also false, the op's placement is refused too.
        assertLinesMatch(refused("Bob", "Bob", "Op"), run(folder.resolve("3"), PLACE, onlyInRegion, notInRegion,
                "KanDrugsWelPlaatsenBijOP: true", "KanDrugsWelPlaatsenBijOP: false"));
        // Either of these settings turned on lets every placement in PLACE through.
        assertLinesMatch(refused(), run(folder.resolve("4"), PLACE, "KanDrugsPlaatsen: false", "KanDrugsPlaatsen: true"));
        assertLinesMatch(refused(), run(folder.resolve("5"), PLACE,
                "KanDrugsOveralPlaatsen: false", "KanDrugsOveralPlaatsen: true"));
    }
}
