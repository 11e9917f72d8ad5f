// Part of the stand-in for the Bukkit server (stubs/): the base class of a plugin's main class.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
    private static PluginDescriptionFile loading;
    private final PluginDescriptionFile description;
    private final Server server;
    private final File dataFolder;
    private final List<PluginCommand> commands = new ArrayList<>();
    private FileConfiguration config;
    private Logger logger;

    @SuppressWarnings("unchecked")
    protected JavaPlugin() {
        if (loading == null) { throw new IllegalStateException("A plugin's main class is made by the server"); }
        description = loading;
        server = Bukkit.getServer();
        dataFolder = new File(server.getWorldContainer(), "plugins/" + description.getName());
        description.getCommands().forEach((name, entries) -> commands.add(new PluginCommand(name,
                (String) entries.get("usage"), (List<String>) entries.getOrDefault("aliases", List.of()))));
    }

    // Host side: makes the main class named by the description, through the given class loader.
    public static JavaPlugin create(PluginDescriptionFile description, ClassLoader loader)
            throws ReflectiveOperationException {
        synchronized (JavaPlugin.class) {
            loading = description;
            try {
                return (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
            } finally {
                loading = null;
            }
        }
    }

    /**
     * Only plugins already passed to enablePlugin are found, so a call from the plugin's own
     * constructor throws here, while Bukkit finds the plugin through its class loader once it is
     * built.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        for (Plugin p : Bukkit.getPluginManager().getPlugins()) {
            if (p.getClass() == clazz) { return clazz.cast(p); }
        }
        throw new IllegalArgumentException(clazz.getName() + " is not a loaded plugin");
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public PluginCommand getCommand(String name) {
        for (PluginCommand c : commands) {
            if (c.isCalled(name)) { return c; }
        }
        return null;
    }

    public FileConfiguration getConfig() {
        if (config == null) { reloadConfig(); }
        return config;
    }

    /**
     * Bukkit also sets the jar's config.yml as the defaults, but this stub only reads the data
     * folder's file, so a key that file lacks gets no default from the jar.
     */
    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) { getLogger().log(Level.SEVERE, "Could not save config.yml", e); }
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) { return; }
        try (InputStream in = getResource("config.yml")) {
            if (in == null) { throw new IllegalArgumentException("The plugin has no config.yml"); }
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) { getLogger().log(Level.SEVERE, "Could not save config.yml", e); }
    }

    public InputStream getResource(String filename) { return getClass().getClassLoader().getResourceAsStream(filename); }

    public Logger getLogger() {
        if (logger == null) { logger = server.createLogger("[" + getName() + "] "); }
        return logger;
    }

    public File getDataFolder() { return dataFolder; }
    public PluginDescriptionFile getDescription() { return description; }
    public Server getServer() { return server; }
    public String getName() { return description.getName(); }
}
