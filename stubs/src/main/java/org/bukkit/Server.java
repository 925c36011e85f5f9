// Stand-in for a Minecraft server running Bukkit (the start): loads the plug-in that plugin.yml names,
// enables it, runs console lines as the console or as one player holding the permissions given, and
// disables it at the end.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender sender;
    private final Set<String> commands;
    private final JavaPlugin plugin;

    @SuppressWarnings("unchecked")
    public Server(File folder, PrintStream out, String... permissions) throws ReflectiveOperationException {
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + record.getMessage()
                        + (record.getThrown() == null ? "" : ": " + record.getThrown()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        sender = permissions.length == 0 ? out::println : new Player(out, permissions);
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        commands = ((Map<String, Object>) description.get("commands")).keySet();
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name));
        pluginManager.enablePlugin(plugin);
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void dispatch(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].equalsIgnoreCase("kill")) {
                out.println("Drops: " + kill(EntityType.valueOf(words[1].toUpperCase()),
                        words.length > 2 ? DamageCause.valueOf(words[2].toUpperCase()) : null));
                return;
            }
            // Only the names under plugin.yml's commands key match here, ignoring case; Bukkit
            // also matches each command's listed aliases.
            for (String command : commands) {
                if (command.equalsIgnoreCase(words[0])) {
                    if (pluginManager.isPluginEnabled(plugin)) {
                        // The boolean onCommand returns is dropped here, while Bukkit sends the
                        // command's usage message when it returns false.
                        plugin.onCommand(sender, new Command(command), words[0], Arrays.copyOfRange(words, 1, words.length));
                    } else {
                        out.println("Cannot run " + words[0] + ": " + plugin.getName() + " is disabled");
                    }
                    return;
                }
            }
            out.println("Unknown command: " + words[0]);
        } catch (RuntimeException e) {
            logger.log(Level.SEVERE, "Could not run '" + line.trim() + "'", e);
        }
    }

    public List<ItemStack> kill(EntityType type, DamageCause cause) {
        // The drops list starts empty, so it holds only what listeners add; in Bukkit a death
        // event already carries the mob's normal loot.
        EntityDeathEvent event = new EntityDeathEvent(new LivingEntity(type, cause == null ? null : new EntityDamageEvent(cause)), new ArrayList<>());
        pluginManager.callEvent(event);
        return event.getDrops();
    }

    public void stop() {
        pluginManager.disablePlugin(plugin);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out, args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.dispatch(line);
        }
        server.stop();
    }
}
