/*
 * Runs the README's example script on a fresh server in a temporary folder and checks that the
 * console prints the output the README shows after it.
 */
package be.quaritec.drugs;

import static org.junit.jupiter.api.Assertions.assertLinesMatch;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The console: the README's example prints what the README says it prints. */
class ExampleTest {

    @Test
    void readmeExample(@TempDir Path folder) throws Exception {
        // The text after "## Example" split on opening ```text fences and closing ``` gives the
        // script as block 1 and the expected output as block 3, with prose in blocks 0 and 2.
        String[] blocks = new String(Files.readAllBytes(Paths.get("../README.md")), StandardCharsets.UTF_8)
                .split("## Example")[1].split("```text\n|```");
        // assertLinesMatch tries each expected line as a plain string, then as a regex, and a ">>"
        // line skips output, so the README's output may use both.
        assertLinesMatch(Arrays.asList(blocks[3].split("\n")), Console.run(folder, blocks[1]));
    }
}
