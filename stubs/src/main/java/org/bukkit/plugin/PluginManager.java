// Stand-in for the Bukkit API: enables and disables plugins and hands events to their @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new HashMap<>();
    private final Set<JavaPlugin> enabled = new HashSet<>();
    private final Map<JavaPlugin, List<Listener>> listeners = new HashMap<>();

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public boolean isPluginEnabled(JavaPlugin plugin) {
        return enabled.contains(plugin);
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugins.put(plugin.getName(), plugin);
        if (enabled.add(plugin)) {
            plugin.onEnable();
        }
    }

    public void disablePlugin(JavaPlugin plugin) {
        if (enabled.remove(plugin)) {
            plugin.onDisable();
            listeners.remove(plugin);
        }
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.computeIfAbsent(plugin, p -> new ArrayList<>()).add(listener);
    }

    public void callEvent(Object event) {
        for (Map.Entry<JavaPlugin, List<Listener>> entry : new ArrayList<>(listeners.entrySet())) {
            for (Listener listener : entry.getValue()) {
                // getMethods finds only public methods and calls them in no priority order; Bukkit
                // also registers a listener's non-public @EventHandler methods and calls handlers
                // by priority.
                for (Method method : listener.getClass().getMethods()) {
                    if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                            && method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(listener, event);
                        } catch (ReflectiveOperationException e) {
                            Bukkit.getServer().getLogger().log(Level.SEVERE, "Could not pass event to "
                                    + entry.getKey().getName(), e.getCause());
                        }
                    }
                }
            }
        }
    }
}
