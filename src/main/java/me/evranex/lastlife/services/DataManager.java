/*
 * Keeps data.yml, which outlasts restarts, and moves the game's static state between it and
 * LastLife, BoogeymenManager and SoulBindManager. The constructor only records the file and the
 * shared instance; the YAML object exists only after loadDataFromFile or loadMessages reads it,
 * and the other methods read or write that object. saveDataToFile copies the in-memory state into
 * the YAML and saves it. Lives, soul bindings and the boogeyman lists are stored as uuid strings
 * and parsed back with UUID.fromString.
 */
package me.evranex.lastlife.services;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.evranex.lastlife.LastLife;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * data.yml in the plugin folder: version, enabled, worldborder, lives.<uuid>, spectatorspawn.*,
 * boogeyman.*, soulbindings.<uuid>, messages.<CONSTANT>.
 */
public class DataManager {

    private static DataManager instance;
    private final File file;
    // Read by loadDataFromFile, which LastLife.onEnable calls right after construction
    private FileConfiguration data;

    public DataManager(LastLife plugin) {
        // A second construction replaces the instance that getInstance hands out.
        instance = this;
        file = new File(plugin.getDataFolder(), "data.yml");
    }

    public static DataManager getInstance() {
        return instance;
    }

    public FileConfiguration getData() {
        return data;
    }

    public void saveData() {
        // A failed write is only printed; the in-memory values stay and nothing is retried.
        try {
            data.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Reads data.yml and restores LastLife's static state; absent values keep the current ones
    public void loadDataFromFile() {
        data = YamlConfiguration.loadConfiguration(file);

        LastLife.enable = data.getBoolean("enabled", true);
        LastLife.worldborder = data.getInt("worldborder", 8000);

        // The map is emptied only when the section exists, so a file without lives keeps the
        // counts already in memory. For example, lives: {<uuid>: 4} puts 4 under that uuid; a key
        // that is not a uuid makes UUID.fromString throw.
        ConfigurationSection lives = data.getConfigurationSection("lives");
        if (lives != null) {
            LastLife.lives.clear();
            for (String uuid : lives.getKeys(false)) {
                LastLife.lives.put(UUID.fromString(uuid), lives.getInt(uuid));
            }
        }

        // The spawn is restored only when its world is loaded under that name; otherwise the
        // previous LastLife.spectatorspawn remains.
        if (data.contains("spectatorspawn.world")) {
            World world = Bukkit.getWorld(data.getString("spectatorspawn.world"));
            if (world != null) {
                LastLife.spectatorspawn = new Location(world,
                        data.getDouble("spectatorspawn.x"),
                        data.getDouble("spectatorspawn.y"),
                        data.getDouble("spectatorspawn.z"),
                        (float) data.getDouble("spectatorspawn.yaw"),
                        (float) data.getDouble("spectatorspawn.pitch"));
            }
        }

        // Each boogeyman value falls back to the field's current value, so a missing key leaves it
        // unchanged.
        LastLife.boogeymanStage = data.getInt("boogeyman.stage", LastLife.boogeymanStage);
        if (data.contains("boogeyman.boogeymen")) {
            LastLife.boogeymen.clear();
            for (String uuid : data.getStringList("boogeyman.boogeymen")) {
                LastLife.boogeymen.add(UUID.fromString(uuid));
            }
        }
        BoogeymenManager.cycle = data.getInt("boogeyman.cycle", BoogeymenManager.cycle);
        if (data.contains("boogeyman.cycleindex")) {
            BoogeymenManager.cycleIndex.clear();
            for (String uuid : data.getStringList("boogeyman.cycleindex")) {
                BoogeymenManager.cycleIndex.add(UUID.fromString(uuid));
            }
        }
        LastLife.isAutoPickEnabled = data.getBoolean("boogeyman.autopick", LastLife.isAutoPickEnabled);
        LastLife.autoPickIntervals = data.getInt("boogeyman.interval", LastLife.autoPickIntervals);
        LastLife.maxBoogeymen = data.getInt("boogeyman.max", LastLife.maxBoogeymen);

        ConfigurationSection bindings = data.getConfigurationSection("soulbindings");
        if (bindings != null) {
            SoulBindManager.getSoulBindings().clear();
            for (String uuid : bindings.getKeys(false)) {
                // Entries are read one direction at a time; both halves of a pair come back
                // because saveDataToFile wrote each direction as its own key.
                SoulBindManager.getSoulBindings().put(UUID.fromString(uuid), UUID.fromString(bindings.getString(uuid)));
            }
        }
    }

    // Writes LastLife's static state into data.yml and saves it
    public void saveDataToFile() {
        data.set("enabled", LastLife.enable);
        data.set("worldborder", LastLife.worldborder);

        // Nulling the section first drops players no longer in the map; without it, removed uuids
        // would linger in the file.
        data.set("lives", null);
        for (Map.Entry<UUID, Integer> entry : LastLife.lives.entrySet()) {
            data.set("lives." + entry.getKey(), entry.getValue());
        }

        // Needs spectatorspawn set with a world; yaw and pitch are floats, written as doubles here
        // and cast back to float on load.
        Location spawn = LastLife.spectatorspawn;
        data.set("spectatorspawn.world", spawn.getWorld().getName());
        data.set("spectatorspawn.x", spawn.getX());
        data.set("spectatorspawn.y", spawn.getY());
        data.set("spectatorspawn.z", spawn.getZ());
        data.set("spectatorspawn.yaw", (double) spawn.getYaw());
        data.set("spectatorspawn.pitch", (double) spawn.getPitch());

        data.set("boogeyman.stage", LastLife.boogeymanStage);
        data.set("boogeyman.boogeymen", toStrings(LastLife.boogeymen));
        data.set("boogeyman.cycle", BoogeymenManager.cycle);
        data.set("boogeyman.cycleindex", toStrings(BoogeymenManager.cycleIndex));
        data.set("boogeyman.autopick", LastLife.isAutoPickEnabled);
        data.set("boogeyman.interval", LastLife.autoPickIntervals);
        data.set("boogeyman.max", LastLife.maxBoogeymen);

        // Cleared first for the same reason as lives, so bindings no longer in the map leave the
        // file.
        data.set("soulbindings", null);
        for (Map.Entry<UUID, UUID> entry : SoulBindManager.getSoulBindings().entrySet()) {
            data.set("soulbindings." + entry.getKey(), entry.getValue().toString());
        }

        saveData();
    }

    /**
     * YAML keeps the list as plain strings, which loadDataFromFile parses back with
     * UUID.fromString.
     */
    private static List<String> toStrings(List<UUID> uuids) {
        List<String> list = new ArrayList<>();
        for (UUID uuid : uuids) {
            list.add(uuid.toString());
        }
        return list;
    }

    // Forgets the stored game state; version and messages stay
    public void clear() {
        // Only unsets the keys in memory; the file changes when saveData or saveDataToFile runs
        // next.
        data.set("enabled", null);
        data.set("worldborder", null);
        data.set("lives", null);
        data.set("spectatorspawn", null);
        data.set("boogeyman", null);
        data.set("soulbindings", null);
    }

    // Applies the overrides under messages.<CONSTANT> and writes the defaults of the missing ones
    public void loadMessages() {
        // Read again, so that lf reload takes the messages an admin edited in data.yml
        data = YamlConfiguration.loadConfiguration(file);
        // Reading the file again replaces the YAML object, so changes made in memory but not yet
        // saved are dropped. For example, with messages.NO_COMMAND_PERMISSION present, its text
        // replaces the default; with it absent, the default is written, so after the save every
        // constant appears in the file.
        for (Messages m : Messages.values()) {
            String path = "messages." + m.name();
            if (data.contains(path)) {
                m.setMessage(data.getString(path));
            } else {
                data.set(path, m.getDefaultMessage());
            }
        }
        saveData();
    }
}
