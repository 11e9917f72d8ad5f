// Part of the stand-in for the Bukkit server (stubs/): plugins, permissions and event listeners.
package org.bukkit.plugin;

import java.lang.reflect.*;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record Handler(Listener listener, Method method, Plugin plugin) {
    }

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    public Plugin getPlugin(String name) { return plugins.get(name); }
    public Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }

    // Host side: adds the plugin and calls its onEnable (an error there is printed).
    public void enablePlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
        try {
            ((JavaPlugin) plugin).onEnable();
        } catch (Throwable t) { Bukkit.getServer().error("Error occurred while enabling " + plugin.getName(), t); }
    }

    // Host side: calls the plugin's onDisable (an error there is printed).
    public void disablePlugin(Plugin plugin) {
        try {
            ((JavaPlugin) plugin).onDisable();
        } catch (Throwable t) { Bukkit.getServer().error("Error occurred while disabling " + plugin.getName(), t); }
    }

    // Host side: whether a sender who is (or not) an operator has a permission it has no value set for.
    public boolean permissionDefault(String node, boolean op) {
        for (Plugin p : plugins.values()) {
            String d = p.getDescription().getPermissionDefault(node);
            if (d != null) {
                return switch (d.toLowerCase().replaceAll("[ _]", "")) {
                    case "true" -> true;
                    case "false" -> false;
                    case "notop", "!op" -> !op;
                    default -> op;
                };
            }
        }
        return op;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method m : listener.getClass().getMethods()) {
            if (m.isAnnotationPresent(EventHandler.class)) { handlers.add(new Handler(listener, m, plugin)); }
        }
    }

    public void callEvent(Event event) {
        for (Handler h : List.copyOf(handlers)) {
            if (h.method.getParameterTypes()[0].isAssignableFrom(event.getClass())) {
                try {
                    h.method.invoke(h.listener, event);
                } catch (InvocationTargetException e) {
                    Bukkit.getServer().error("Could not pass event " + event.getClass().getSimpleName()
                            + " to " + h.plugin.getName(), e.getCause());
                } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
            }
        }
    }
}
