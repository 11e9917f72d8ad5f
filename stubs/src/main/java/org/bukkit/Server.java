// Part of the stand-in for the Bukkit server (stubs/): the server, its players, world, recipes and output.
package org.bukkit;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.logging.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
    private final File folder;
    private final PrintStream out;
    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final Map<String, Player> known = new LinkedHashMap<>();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();

    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public void sendMessage(String message) { print(message); }
        public boolean hasPermission(String node) { return pluginManager.permissionDefault(node, true); }
        public boolean isOp() { return true; }
    };

    // Host side: a server rooted at folder, printing to out; it knows the players who have played, from its players.yml.
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(folder, "players.yml"));
        for (String name : saved.getKeys(false)) {
            Player p = new Player(this, name, UUID.fromString(saved.getString(name + ".uuid")));
            p.setPlayedBefore(true);
            known.put(name.toLowerCase(Locale.ROOT), p);
        }
    }

    // Host side: prints a line, colour codes and ANSI escapes stripped.
    public void print(String line) {
        out.println(ChatColor.stripColor(String.valueOf(line)).replaceAll("\u001b\\[[0-9;]*m", ""));
    }

    // Host side: reports an error thrown by plugin code.
    public void error(String what, Throwable t) {
        print(what);
        t.printStackTrace(out);
    }

    // Host side: a logger printing "<prefix>message" (no parent handlers).
    public Logger createLogger(String prefix) {
        Logger log = Logger.getAnonymousLogger();
        log.setUseParentHandlers(false);
        log.addHandler(new Handler() {
            public void publish(LogRecord r) {
                print(prefix + new SimpleFormatter().formatMessage(r));
                if (r.getThrown() != null) { r.getThrown().printStackTrace(out); }
            }
            public void flush() { out.flush(); }
            public void close() { }
        });
        return log;
    }

    // Host side: a player joins (at the world spawn the first time); PlayerJoinEvent.
    public Player join(String name) {
        Player p = (Player) getOfflinePlayer(name);
        if (!p.hasPlayedBefore()) { p.teleport(world.getSpawnLocation()); }
        online.put(p.getName().toLowerCase(Locale.ROOT), p);
        pluginManager.callEvent(new PlayerJoinEvent(p));
        if (!p.hasPlayedBefore()) {
            p.setPlayedBefore(true);
            savePlayers();
        }
        return p;
    }

    // Host side: PlayerQuitEvent, then the player is offline.
    public void quit(Player p) {
        pluginManager.callEvent(new PlayerQuitEvent());
        p.closeInventory();
        online.remove(p.getName().toLowerCase(Locale.ROOT));
    }

    // Host side: writes players.yml (name -> uuid of each who has played) for the next server on this folder.
    public void savePlayers() {
        YamlConfiguration yml = new YamlConfiguration();
        for (Player p : known.values()) {
            if (p.hasPlayedBefore()) { yml.set(p.getName() + ".uuid", p.getUniqueId().toString()); }
        }
        try {
            yml.save(new File(folder, "players.yml"));
        } catch (IOException e) { error("Could not save players.yml", e); }
    }

    public File getWorldContainer() { return folder; }
    public List<World> getWorlds() { return List.of(world); }
    /**
     * Matches the name exactly; Bukkit's world lookup ignores case.
     */
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public Collection<? extends Player> getOnlinePlayers() { return List.copyOf(online.values()); }
    /**
     * Only an exact name, ignoring case, is found; Bukkit falls back to an online player whose
     * name starts with the given text.
     */
    public Player getPlayer(String name) { return online.get(name.toLowerCase(Locale.ROOT)); }

    public Player getPlayer(UUID id) {
        return online.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        return known.computeIfAbsent(name.toLowerCase(Locale.ROOT), k -> new Player(this, name,
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8))));
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        return known.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst()
                .orElseGet(() -> new Player(this, null, id));
    }

    /**
     * The owner is dropped and the size is not checked; Bukkit's inventory reports owner as its
     * holder and rejects a size that is not a multiple of 9 from 9 to 54.
     */
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(size, title, InventoryType.CHEST);
    }

    /**
     * Only a ShapedRecipe is accepted; any other recipe throws ClassCastException here, while
     * Bukkit also takes its other keyed recipe types.
     */
    public boolean addRecipe(Recipe recipe) { return recipes.putIfAbsent(((ShapedRecipe) recipe).getKey(), recipe) == null; }
    public boolean removeRecipe(NamespacedKey key) { return recipes.remove(key) != null; }
    public Iterator<Recipe> recipeIterator() { return List.copyOf(recipes.values()).iterator(); }

    // Host side: the plugins' command called so (by name or alias), or null.
    public PluginCommand getPluginCommand(String label) {
        for (Plugin p : pluginManager.getPlugins()) {
            if (p instanceof JavaPlugin jp && jp.getCommand(label) != null) { return jp.getCommand(label); }
        }
        return null;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand c = getPluginCommand(parts[0]);
        if (c == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return c.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable t) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            error("Error executing command '" + commandLine + "'", t);
            return false;
        }
    }
}
