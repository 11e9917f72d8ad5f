// Part of the stand-in for PlaceholderAPI (stubs/): the plugin named PlaceholderAPI, holding the registered expansions.
package me.clip.placeholderapi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {
    // Host side: its description, built in code (it has no plugin.yml).
    public static final PluginDescriptionFile DESCRIPTION =
            new PluginDescriptionFile("PlaceholderAPI", "2.11.6", PlaceholderAPIPlugin.class.getName());

    final Map<String, PlaceholderExpansion> expansions = new ConcurrentHashMap<>();
}
