package be.quaritec.drugs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Collectors;

import org.bukkit.Server;

/**
 * Starts the stand-in server in a folder, enables the plug-in from the test class path as the
 * start command does from its jar, runs console lines and gives back what the console printed.
 */
public final class Console {

    /** Podzol at 2 64 0 inside the region "drugs", and Bob with the permissions drugs.yml names. */
    public static final String SETUP = "set 2 64 0 DIRT:2\nregion drugs -10 60 -10 10 70 10\n"
            + "join Bob drugs.plant.wiet drugs.farm.wiet drugs.plant.coke drugs.farm.coke\n";

    public static String shippedDrugsYml() throws Exception {
        try (InputStream in = Console.class.getResourceAsStream("/drugs.yml")) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** edits: pairs of a text of the shipped drugs.yml and what replaces it in the data folder before the start. */
    public static List<String> run(Path folder, String script, String... edits) throws Exception {
        if (edits.length > 0) {
            String yml = shippedDrugsYml();
            for (int i = 0; i < edits.length; i += 2) {
                assertTrue(yml.contains(edits[i]), edits[i]);
                yml = yml.replace(edits[i], edits[i + 1]);
            }
            Files.createDirectories(folder.resolve("plugins/Drugs"));
            Files.write(folder.resolve("plugins/Drugs/drugs.yml"), yml.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Server server = new Server(folder.toFile(), new PrintStream(printed, true, "UTF-8"));
        server.load(Console.class.getClassLoader());
        server.run(new BufferedReader(new StringReader(script)));
        return new BufferedReader(new StringReader(printed.toString("UTF-8"))).lines().collect(Collectors.toList());
    }
}
