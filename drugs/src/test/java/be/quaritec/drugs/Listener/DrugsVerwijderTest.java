/*
 * Removes plants by left-click in a Console script. Bob lacks drugs.verwijder and gets one refusal
 * across his plain and sneaking clicks, and Rem is told to sneak. Sneaking Rem at 20 65 0, outside
 * the region, prints nothing and leaves the sapling, and back at 0 65 0 his click turns it to AIR.
 */
package be.quaritec.drugs.Listener;

import static be.quaritec.drugs.Console.SETUP;
import static be.quaritec.drugs.Console.run;
import static org.junit.jupiter.api.Assertions.assertLinesMatch;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DrugsVerwijderTest {

    @Test
    void aSneakingPlayerWithDrugsVerwijderInsideTheRegionRemovesAPlant(@TempDir Path folder) throws Exception {
        assertLinesMatch(Arrays.asList(
                        "[Bob] §cU kan dit niet doen", "cancelled",
                        "[Rem] §cU moet sneaken om drugs te kunnen verwijderen", "cancelled",
                        "2 65 0 SAPLING:3",
                        "2 65 0 AIR:0"),
                run(folder, SETUP + "join Rem drugs.verwijder\nset 2 65 0 SAPLING:3\nleft Bob 2 65 0\n"
                        + "sneak Bob on\nleft Bob 2 65 0\nleft Rem 2 65 0\nsneak Rem on\ntp Rem 20 65 0\n"
                        + "left Rem 2 65 0\nblock 2 65 0\ntp Rem 0 65 0\nleft Rem 2 65 0\nblock 2 65 0\n"));
    }
}
