// Stand-in for a Bukkit 1.12 server (stubs/), not a real one: it enables the WorldGuard stand-in
// and the plug-ins, then reads one act a line from standard input and prints what comes back.
package org.bukkit;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final World world = new World("world");
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();

    /** A server in that folder, printing to out; it becomes Bukkit's server and enables WorldGuard. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        // Each new Server replaces the one in Bukkit, which lets every run start afresh; Bukkit's
        // own setServer throws once a server is set.
        Bukkit.server = this;
        enable(new WorldGuardPlugin(), "WorldGuard");
    }

    /** java -jar stubs-1.0-server.jar PLUGIN.jar ...: runs in the current folder. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
        }
        server.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Enables the plug-in whose plugin.yml (name, main, commands) that class loader holds. */
    public void load(ClassLoader loader) throws Exception {
        Map<?, ?> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        if (description.get("commands") instanceof Map) {
            for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
                commands.put(command.toString(), plugin);
            }
        }
        enable(plugin, (String) description.get("name"));
    }

    private void enable(JavaPlugin plugin, String name) {
        plugin.init(this, name);
        pluginManager.enablePlugin(plugin);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is dropped here, unlike Bukkit, where the inventory's getHolder returns the
        // owner it was created with.
        return new Inventory(size, title);
    }

    /** The folder that holds the plug-ins' data folders. */
    public File getPluginsFolder() {
        return new File(folder, "plugins");
    }

    /** A line on the console. */
    public void print(String line) {
        out.println(line);
    }

    /** An error logged as a server logs it: the message, then the exception and where it was thrown. */
    public void log(String message, Throwable error) {
        out.println("[SEVERE] " + message);
        out.println(error + (error.getStackTrace().length > 0 ? "\n\tat " + error.getStackTrace()[0] : ""));
    }

    /** Reads one act a line until the input ends; a line starting with # is skipped. */
    public void run(BufferedReader in) throws IOException, InterruptedException {
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            try {
                act(words);
            } catch (RuntimeException e) {
                out.println("error: " + e.getMessage() + " in: " + line.trim());
            }
        }
    }

    private void act(String[] w) throws InterruptedException {
        switch (w[0]) {
            case "set":
                String[] type = w[4].split(":");
                Block block = block(w, 1);
                block.setType(Material.valueOf(type[0]));
                block.setData(type.length > 1 ? Byte.parseByte(type[1]) : 0);
                break;
            case "region":
                ((WorldGuardPlugin) pluginManager.getPlugin("WorldGuard")).getRegionManager(world).addRegion(
                        new ProtectedRegion(w[1], i(w[2]), i(w[3]), i(w[4]), i(w[5]), i(w[6]), i(w[7])));
                break;
            case "join":
                boolean op = w.length > 2 && w[2].equals("op");
                players.put(w[1], new Player(w[1], op, Arrays.asList(w).subList(op ? 3 : 2, w.length),
                        new Location(world, 0, 65, 0)));
                break;
            case "give":
                String[] item = w[2].split(":");
                ItemStack stack = new ItemStack(Material.valueOf(item[0]), i(w[3]), item.length > 1 ? Short.parseShort(item[1]) : 0);
                if (w.length > 4) {
                    ItemMeta meta = stack.getItemMeta();
                    meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
                            String.join(" ", Arrays.asList(w).subList(4, w.length))));
                    stack.setItemMeta(meta);
                }
                player(w[1]).getInventory().addItem(stack);
                break;
            case "hold":
                player(w[1]).getInventory().setHeldItemSlot(i(w[2]));
                break;
            case "sneak":
                player(w[1]).setSneaking(w[2].equals("on"));
                break;
            case "tp":
                if (call(new PlayerMoveEvent(player(w[1])))) {
                    player(w[1]).teleport(new Location(world, i(w[2]), i(w[3]), i(w[4])));
                }
                break;
            case "cmd":
                JavaPlugin plugin = commands.get(w[2]);
                // Both an unregistered command and a false return from onCommand print "Unknown
                // command" here, whereas Bukkit sends the command's usage message on a false
                // return.
                if (plugin == null || !plugin.onCommand(player(w[1]), new Command(w[2]), w[2], Arrays.copyOfRange(w, 3, w.length))) {
                    out.println("[" + w[1] + "] Unknown command: /" + w[2]);
                }
                break;
            case "click":
                call(new InventoryClickEvent(player(w[1]), i(w[2])));
                break;
            case "right":
            case "left":
                call(new PlayerInteractEvent(player(w[1]), w[0].equals("right") ? Action.RIGHT_CLICK_BLOCK
                        : Action.LEFT_CLICK_BLOCK, block(w, 2)));
                break;
            case "place":
                Block placed = block(w, 2);
                if (call(new BlockPlaceEvent(placed, player(w[1])))) {
                    placed.setType(player(w[1]).getInventory().getItemInMainHand().getType());
                }
                break;
            case "drop":
                Player dropper = player(w[1]);
                if (call(new PlayerDropItemEvent(dropper, new Item(dropper.getInventory().getItemInMainHand())))) {
                    dropper.getInventory().setItem(dropper.getInventory().getHeldItemSlot(), null);
                }
                break;
            case "wait":
                // Time moves only through this act: the scheduler advances by the given number of
                // ticks, while a Bukkit server ticks on its own about 20 times a second.
                scheduler.advance(i(w[1]));
                break;
            case "show":
                show(player(w[1]).getInventory());
                if (player(w[1]).getOpenInventory() != null) {
                    show(player(w[1]).getOpenInventory());
                }
                break;
            case "block":
                Block shown = block(w, 1);
                out.println(w[1] + " " + w[2] + " " + w[3] + " " + shown.getType() + ":" + shown.getData());
                break;
            default:
                out.println("unknown act: " + w[0]);
        }
    }

    /** Sends the event to the listeners; true when none cancelled it, else prints "cancelled". */
    private boolean call(Event event) {
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            out.println("cancelled");
        }
        return !event.isCancelled();
    }

    private void show(Inventory inventory) {
        out.println("inventory \"" + inventory.getName() + "\":");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                out.println("  " + slot + " " + inventory.getItem(slot));
            }
        }
    }

    private Player player(String name) {
        if (!players.containsKey(name)) {
            throw new IllegalArgumentException("no player " + name);
        }
        return players.get(name);
    }

    private Block block(String[] w, int from) {
        return world.getBlockAt(i(w[from]), i(w[from + 1]), i(w[from + 2]));
    }

    private static int i(String number) {
        return Integer.parseInt(number);
    }
}
