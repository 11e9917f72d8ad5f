/*
 * Merges keys from a YAML resource in the plugin jar into a config file on disk, then saves that
 * file.
 */
package me.evranex.lastlife.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class ConfigUpdater {

    // Adds to the file each key of the jar's default that it lacks; the user's values and the
    // ignored sections are left alone
    public static void update(Plugin plugin, String resource, File file, List<String> ignoredSections) throws IOException {
        FileConfiguration defaults;
        try (Reader reader = new InputStreamReader(plugin.getResource(resource), StandardCharsets.UTF_8)) {
            defaults = YamlConfiguration.loadConfiguration(reader);
        }
        FileConfiguration current = YamlConfiguration.loadConfiguration(file);

        for (String key : defaults.getKeys(true)) {
            // Section keys are skipped because setting one would copy its whole subtree; only leaf
            // keys are added, and set creates any missing parent sections on the way. For example,
            // a default colors.one-life missing from the file is added, while an existing
            // max-lives: 5 stays 5.
            if (defaults.isConfigurationSection(key) || current.contains(key) || isIgnored(key, ignoredSections)) {
                continue;
            }
            current.set(key, defaults.get(key));
        }
        current.save(file);
    }

    /**
     * Matches the section itself or anything under it: with the section colors, both colors and
     * colors.one-life are ignored, but colorsx is not.
     */
    private static boolean isIgnored(String key, List<String> ignoredSections) {
        for (String section : ignoredSections) {
            if (key.equals(section) || key.startsWith(section + ".")) {
                return true;
            }
        }
        return false;
    }
}
