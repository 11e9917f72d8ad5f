/*
 * Reads the plugin's settings from config.yml through static getters, each with a default used
 * when the key is missing, and keeps a table from life count to name colour. setup writes the
 * default config to disk when it is absent and fills that table, which NameTag and LifeManager
 * read on each lookup, so it runs before them. isUpdate compares the version DataManager loaded
 * from data.yml with the running plugin's version, so DataManager must have read its file first.
 */
package me.evranex.lastlife.services;

import java.util.HashMap;

import me.evranex.lastlife.LastLife;
import me.evranex.lastlife.util.BukkitColorCodeConverter;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {

    // Life count (0, 1, 2, 3, and 4 for more than 3) to the colour of the name
    public static HashMap<Integer, ChatColor> livesColorHash = new HashMap<>();

    public static ConfigManager setup() {
        LastLife.getInstance().saveDefaultConfig();
        refreshLivesColorHash();
        return new ConfigManager();
    }

    /**
     * Looked up on each getter call rather than kept, so a reloaded config shows in the next read.
     */
    private static FileConfiguration config() {
        return LastLife.getInstance().getConfig();
    }

    // True when data.yml holds no version or another version than the running one
    public static boolean isUpdate() {
        String stored = DataManager.getInstance().getData().getString("version");
        return !LastLife.getInstance().getDescription().getVersion().equals(stored);
    }

    public static int getMaxLives() {
        return config().getInt("max-lives", 3);
    }

    public static int getLifeCountDefault() {
        return config().getInt("default-lives", 3);
    }

    public static boolean randomLifeCountEnabled() {
        return config().getBoolean("random-life-count", false);
    }

    public static boolean enableTpOnDeath() {
        return config().getBoolean("tp-on-death", false);
    }

    public static boolean isBoogeymanEnabled() {
        return config().getBoolean("boogeyman", true);
    }

    public static boolean isSoulBindingEnabled() {
        return config().getBoolean("soul-binding", false);
    }

    public static boolean isCraftableLifeItemEnabled() {
        return config().getBoolean("craftable-life-item", true);
    }

    public static GameMode getGamemodeOnDeath() {
        // The stored name is upper-cased before GameMode.valueOf, so 'adventure' works; a name
        // that is no game mode makes valueOf throw IllegalArgumentException.
        return GameMode.valueOf(config().getString("gamemode-on-death", "SPECTATOR").toUpperCase());
    }

    /**
     * Overwrites all five keys on each call, so running it again after a reload replaces the old
     * colours; key 4 serves every count above 3, since callers clamp with Math.min(count, 4).
     */
    public static void refreshLivesColorHash() {
        livesColorHash.put(4, BukkitColorCodeConverter.getChatColor(config().getString("colors.extra-life", "&2")));
        livesColorHash.put(3, BukkitColorCodeConverter.getChatColor(config().getString("colors.three-lives", "&a")));
        livesColorHash.put(2, BukkitColorCodeConverter.getChatColor(config().getString("colors.two-lives", "&e")));
        livesColorHash.put(1, BukkitColorCodeConverter.getChatColor(config().getString("colors.one-life", "&c")));
        livesColorHash.put(0, BukkitColorCodeConverter.getChatColor(config().getString("colors.no-lives", "&7")));
    }
}
