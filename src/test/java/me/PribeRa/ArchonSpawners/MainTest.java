/*
 * Runs the ArchonSpawners plugin end to end: each test starts a Server on its own temporary
 * folder, sends it command lines and kills mobs, then checks the printed text and the drops. Every
 * server in a test prints its log and messages to the one shared buffer, so a later server's
 * output is read with endsWith after an earlier one's. A server started with no permissions runs
 * commands as the console, which holds every permission; given some, it runs them as a player
 * holding only those.
 */
package me.PribeRa.ArchonSpawners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    /**
     * Each help line starts with this prefix: the section-sign codes that ChatColor values print,
     * then " >> ".
     */
    private static final String PREFIX = "\u00A7c\u00A7lArchon\u00A77\u00A7lSpawners\u00A78\u00A7l >> ";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * Each call loads and enables a new plugin instance on the same folder and the same output
     * buffer.
     */
    private Server start(String... permissions) throws Exception {
        return new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"), permissions);
    }

    private String output() throws Exception {
        return out.toString("UTF-8");
    }

    private File config() {
        return new File(folder.getRoot(), "plugins/ArchonSpawners/config.yml");
    }

    /**
     * Prints as, for example, "[ROTTEN_FLESH x 1]" for one item, or "[]" when no listener added a
     * drop.
     */
    private static String zombieDrops(Server server) {
        return server.kill(EntityType.ZOMBIE, DamageCause.ENTITY_ATTACK).toString();
    }

    @Test
    public void startEnablesWritesTheConfigAndRegistersTheListenersUntilStop() throws Exception {
        Server server = start();
        assertTrue(output().contains("ArchonSpawners Enabled!"));
        // The file is read right after start, so enabling alone must already have written it, with
        // every mob at Chance 100.
        String config = new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8);
        for (String mob : new String[] {"ZombiePigman", "Villager", "Wolf", "Enderman", "Creeper", "IronGolem", "Blaze",
                "Spider", "Chicken", "Pig", "Cow", "Skeleton", "Zombie"}) {
            assertTrue(mob, config.contains("  " + mob + ":\n    Chance: 100\n"));
        }
        assertEquals("[ROTTEN_FLESH x 1]", zombieDrops(server));
        server.stop();
        assertTrue(output().contains("ArchonSpawners Shutdown!"));
    }

    @Test
    public void bothCommandNamesShowTheHelp() throws Exception {
        Server server = start("As.use");
        server.dispatch("as");
        server.dispatch("ArchonSpawners");
        String help = PREFIX + "\u00A7c/As Reload\n" + PREFIX + "\u00A7c/As Disable\n" + PREFIX + "\u00A7c/As Page\n";
        // Both labels print the same three help lines back to back, with nothing between the
        // enable message and them.
        assertTrue(output().endsWith("Enabled!\n" + help + help));
        // A second server, as the console, prints the help once right after its own enable
        // message.
        start().dispatch("as");
        assertTrue(output().endsWith("Enabled!\n" + help));
    }

    @Test
    public void reloadReadsTheEditedConfig() throws Exception {
        Server server = start("As.use", "As.reload");
        // Replaces the whole file with a Zombie entry only; Cow still drops LEATHER below because
        // a path absent from the file falls back on the jar's config.yml defaults.
        Files.write(config().toPath(), "Mobs:\n  Zombie:\n    Chance: 100\n    Drop: [BONE, FEATHER]\n".getBytes("UTF-8"));
        server.dispatch("as reload");
        assertTrue(output().endsWith(PREFIX + "\u00A7aPlugin (and config) Reloaded\n"));
        assertEquals("[BONE x 1, FEATHER x 1]", zombieDrops(server));
        assertEquals("[LEATHER x 1]", server.kill(EntityType.COW, DamageCause.ENTITY_ATTACK).toString());
    }

    @Test
    public void pageShowsTheThreadAndLeavesThePluginAsItWas() throws Exception {
        Server server = start("As.use", "As.page");
        server.dispatch("as page");
        assertTrue(output().endsWith("Spigot Thread https://plugins.example/resources/archonspawners/\n"));
        // split with limit -1 keeps trailing empty parts, so the part count minus one counts
        // occurrences; exactly one means page did not enable the plugin again.
        assertEquals(1, output().split("Enabled!", -1).length - 1);
        assertEquals("[ROTTEN_FLESH x 1]", zombieDrops(server));
    }

    @Test
    public void disableStopsTheDrops() throws Exception {
        Server server = start("As.use", "As.disable");
        server.dispatch("as disable");
        // The disable message is followed at once by the shutdown log line, and disabling removes
        // the plugin's listeners, so a kill then yields [].
        assertTrue(output().contains("Plugin Disabled. To Enable it again, Reload the server!\n[INFO] ArchonSpawners Shutdown!"));
        assertEquals("[]", zombieDrops(server));
    }

    @Test
    public void eachMobGetsItsOwnDropsOnlyFromTheListedCauses() throws Exception {
        Server server = start();
        // Indexed by EntityType ordinal, so the order must match the enum: PIG_ZOMBIE gets
        // GOLD_NUGGET, WOLF gets BONE, ZOMBIE gets ROTTEN_FLESH.
        String[] own = {"GOLD_NUGGET", "EMERALD", "BONE", "ENDER_PEARL", "GUNPOWDER", "IRON_INGOT", "BLAZE_ROD", "STRING",
                "FEATHER", "PORKCHOP", "LEATHER", "ARROW", "ROTTEN_FLESH"};
        for (EntityType type : EntityType.values()) {
            for (DamageCause cause : DamageCause.values()) {
                // DROWNING is the one cause expected to give nothing; every other cause gives
                // exactly one of the mob's own item.
                String expected = cause == DamageCause.DROWNING ? "[]" : "[" + own[type.ordinal()] + " x 1]";
                assertEquals(type + " " + cause, expected, server.kill(type, cause).toString());
            }
        }
        // A mob with no last damage must not make the handler throw, since the plugin manager
        // would log that as SEVERE.
        server.kill(EntityType.ZOMBIE, null);
        assertFalse(output().contains("SEVERE"));
    }

    @Test
    public void missingPermissionDoesNothing() throws Exception {
        // Without As.use none of these lines prints anything, not even the help.
        Server server = start("As.reload", "As.page", "As.disable");
        for (String line : new String[] {"as", "ArchonSpawners", "as reload", "as disable"}) {
            server.dispatch(line);
        }
        server = start("As.use");
        // Written after the second start and never reloaded, so the zombie keeps its ROTTEN_FLESH.
        Files.write(config().toPath(), "Mobs:\n  Zombie:\n    Drop: [BONE]\n".getBytes("UTF-8"));
        for (String line : new String[] {"as reload", "as page", "as disable"}) {
            server.dispatch(line);
        }
        // No ">>" means no prefixed message went out, and no "Shutdown!" means disable never ran.
        assertFalse(output().contains(">>"));
        assertFalse(output().contains("Shutdown!"));
        assertEquals("[ROTTEN_FLESH x 1]", zombieDrops(server));
    }
}
