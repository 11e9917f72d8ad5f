/*
 * Plugin entry point that holds the static state shared across the plugin: the lives map,
 * boogeyman list and settings, enable and shutdown flags, world border size, spectator spawn and
 * main scoreboard. onEnable sets up config, data and messages, optionally updates config.yml,
 * registers listeners and commands, sets name tags and the border value, starts boogeyman cycles,
 * and ends by calling reload. reload re-reads config and messages and re-applies stored life
 * counts. reset empties the life teams, lives and soul bindings, then calls reload and restores
 * the border. onDisable saves data unless shutdown is set.
 */
package me.evranex.lastlife;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.evranex.lastlife.GUI.BoogeymanGUI;
import me.evranex.lastlife.GUI.ConfirmGUI;
import me.evranex.lastlife.GUI.FunctionGUI;
import me.evranex.lastlife.GUI.MainGUI;
import me.evranex.lastlife.GUI.PlayerListGUI;
import me.evranex.lastlife.GUI.PlayerManagementGUI;
import me.evranex.lastlife.GUI.WorldGUI;
import me.evranex.lastlife.commands.GiveLifeCommand;
import me.evranex.lastlife.commands.LastLifeCommand;
import me.evranex.lastlife.listeners.OnCommand;
import me.evranex.lastlife.listeners.OnPlayerChat;
import me.evranex.lastlife.listeners.OnPlayerDamage;
import me.evranex.lastlife.listeners.OnPlayerDeath;
import me.evranex.lastlife.listeners.OnPlayerHeal;
import me.evranex.lastlife.listeners.OnPlayerJoin;
import me.evranex.lastlife.listeners.OnPlayerLeave;
import me.evranex.lastlife.listeners.OnPlayerRespawn;
import me.evranex.lastlife.listeners.OnPlayerUseLifeItem;
import me.evranex.lastlife.services.BoogeymenManager;
import me.evranex.lastlife.services.ConfigManager;
import me.evranex.lastlife.services.CustomCrafting;
import me.evranex.lastlife.services.CustomPlaceholders;
import me.evranex.lastlife.services.DataManager;
import me.evranex.lastlife.services.LifeManager;
import me.evranex.lastlife.services.NameTag;
import me.evranex.lastlife.services.SoulBindManager;
import me.evranex.lastlife.services.api.LastLifeAPI;
import me.evranex.lastlife.util.ConfigUpdater;
import me.evranex.lastlife.util.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;

public class LastLife extends JavaPlugin {

    private static LastLife plugin;
    public LastLifeAPI api;
    /**
     * Color codes are translated once when the class loads.
     */
    public static String prefix = ChatColor.translateAlternateColorCodes('&', "&f[&bLastLife&f]&a");
    public DataManager data;
    public ConfigManager config;
    public static boolean enable = true;
    public static boolean shutdown = false;
    public static Integer worldborder;
    public static Location spectatorspawn;
    public static Scoreboard scoreboard;
    public static boolean placeholderAPI = false;
    public static int boogeymanStage = 1;
    public static boolean isAutoPickEnabled = false;
    public static int autoPickIntervals = 3;
    public static int maxBoogeymen = 1;
    public static ArrayList<UUID> boogeymen = new ArrayList<>();
    /**
     * Maps each player's UUID to their remaining life count. A ConcurrentHashMap lets entries be
     * added or changed while reload iterates entrySet without a ConcurrentModificationException.
     */
    public static Map<UUID,Integer> lives = new ConcurrentHashMap<>();

    public static LastLife getInstance() {
        return plugin;
    }

    public static LastLifeAPI getApi() {
        // JavaPlugin.getPlugin looks up the loaded LastLife instance by class, so this works
        // without reading the static plugin field.
        return JavaPlugin.getPlugin(LastLife.class).api;
    }

    @Override
    public void onEnable() {
        // Setting the static instance first lets any later code in this method reach the plugin
        // through getInstance.
        plugin = this;
        this.api = new LastLifeAPI();
        // The first entry of getWorlds is the server's main world, so spectators default to its
        // spawn.
        spectatorspawn = plugin.getServer().getWorlds().get(0).getSpawnLocation();
        this.config = ConfigManager.setup();

        // The expansion is registered only when a plugin named PlaceholderAPI is loaded, and the
        // flag records the result for the log lines below.
        if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) { 
            placeholderAPI = true;
            new CustomPlaceholders(this).register();
        } else {
            placeholderAPI = false;
        }

        this.data = new DataManager(this);
        data.loadDataFromFile();

        // override messages
        data.loadMessages();

        // check for config updates
        if(ConfigManager.isUpdate()) {
            File configFile = new File(this.getDataFolder(), "config.yml");
            try {
                ConfigUpdater.update(plugin, "config.yml", configFile, Arrays.asList("..."));

                reloadConfig();
                // Records the running version in the data file and saves it at once, so a failed
                // update is tried again at the next start.
                data.getData().set("version", plugin.getDescription().getVersion());
                data.saveData();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        registerListeners();

        new LastLifeCommand();
        new GiveLifeCommand();

        // register names
        scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        NameTag.registerNameTags();

        // There are three cases. With no "enabled" key, only enable is set and worldborder is left
        // as it was. A positive stored "worldborder" is used as is. Otherwise a stored 0 or a
        // negative value is replaced by 8000, which is written back to data. reload later
        // reassigns worldborder from data.
        if(!data.getData().contains("enabled")) {
            enable = true;
        }else if(data.getData().getInt("worldborder") > 0) {
            worldborder = data.getData().getInt("worldborder");
        }else {
            data.getData().set("worldborder", 8000);
            worldborder = 8000;
        }

        // The first cycle starts only when boogeymen are enabled, auto-pick is on and none are
        // currently chosen. restartBoogeymenCycle then runs in every case.
        if (ConfigManager.isBoogeymanEnabled() && isAutoPickEnabled && boogeymen.isEmpty()) {
            BoogeymenManager.startBoogeymenCycle();
        }
        BoogeymenManager.restartBoogeymenCycle();

        reload();  //creates new recipes

        // The escape sequences are ANSI color codes for the server console.
        getLogger().info("\u001b[36mLastLife \u001b[33mv" + plugin.getDescription().getVersion() + "\u001b[37m" + "\u001b[1m" + " [" + "\u001b[32m" + "Online" + "\u001b[37m" + "\u001b[1m" + "]");
        if(placeholderAPI) {
            getLogger().info("\u001b[36mLastLife \u001b[32mDetected and implemented PlaceHolderAPI");
        }else {
            getLogger().info("\u001b[33mPlaceHolderAPI not detected, some \u001b[36mLastLife\u001b[33m plugin features will not be available");
        }

        // The callback logs the notice whenever the fetched version string differs from the
        // running one, ignoring case; it does not compare which is newer.
        new UpdateChecker(plugin, 91586).getVersion(version -> {
            if (!plugin.getDescription().getVersion().equalsIgnoreCase(version)) {
                getLogger().info("\u001b[32mThere is an update available for \u001b[36mLastLife\u001b[32m!");
                getLogger().info("\u001b[32mDownload update at: \u001b[33mhttps://www.spigotmc.org/resources/last-life.91586/");
            }
        });
    }

    @Override
    public void onDisable() {
        // When shutdown is true, neither name tags nor data are touched here.
        if(!shutdown) {
            NameTag.unregisterNameTags();
            data.saveDataToFile();
        }
    }

    public void registerListeners() {
        // register event listeners
        PluginManager pm = Bukkit.getServer().getPluginManager();
        pm.registerEvents(new OnPlayerDeath(), this);
        pm.registerEvents(new OnPlayerRespawn(), this);
        pm.registerEvents(new OnPlayerJoin(), this);
        pm.registerEvents(new OnPlayerLeave(), this);
        pm.registerEvents(new OnPlayerChat(), this);
        pm.registerEvents(new OnPlayerDamage(), this);
        pm.registerEvents(new OnPlayerHeal(), this);
        pm.registerEvents(new OnPlayerUseLifeItem(), this);
        pm.registerEvents(new OnCommand(), this);
        pm.registerEvents(new MainGUI(), this);
        pm.registerEvents(new WorldGUI(), this);
        pm.registerEvents(new FunctionGUI(), this);
        pm.registerEvents(new ConfirmGUI(), this);
        pm.registerEvents(new PlayerListGUI(), this);
        pm.registerEvents(new PlayerManagementGUI(), this);
        pm.registerEvents(new BoogeymanGUI(),this);
    }

    public void reload() {
        reloadConfig();
        DataManager.getInstance().loadMessages();
        ConfigManager.refreshLivesColorHash();
        NameTag.registerNameTags();
        CustomCrafting.reloadCustomRecipes();
        if(ConfigManager.isBoogeymanEnabled() && boogeymanStage != 1) { //restart particles
            BoogeymenManager.startBoogeymanParticles();
        }

        for(Player p : Bukkit.getOnlinePlayers()) {
            // Online players with no entry get getMaxLives() + 3, and larger counts are clamped to
            // that cap. For example, if getMaxLives() is 2, the cap is 5, so a new player gets 5
            // and a player holding 7 is set to 5.
            if (!lives.containsKey(p.getUniqueId())) {
                lives.put(p.getUniqueId(),ConfigManager.getMaxLives() + 3);
            } else if (lives.containsKey(p.getUniqueId()) && lives.get(p.getUniqueId()) > ConfigManager.getMaxLives() + 3) { //limit the number of lives to max if the max is changed
                LifeManager.setLife(p,ConfigManager.getMaxLives() +3);
            }
        }

        if(enable) {
            // When enable is true, each stored count is passed back through LifeManager.setLife,
            // including entries for players who are not online.
            lives.entrySet().forEach(entry -> {
                LifeManager.setLife(Bukkit.getPlayer(entry.getKey()),entry.getValue());
            });
        }

        OnPlayerDeath.killers.clear();
        data.saveDataToFile();
        // getInt returns 0 when the key is absent, so worldborder becomes 0 after data has no
        // stored value.
        worldborder = data.getData().getInt("worldborder");
    }

    /**
     * Precondition: the firstlife, secondlife, thirdlife and spectator teams exist on scoreboard.
     * getTeam returns null for unknown names.
     */
    public void reset() {
        for(String entry : scoreboard.getTeam("firstlife").getEntries()) {
            scoreboard.getTeam("firstlife").removeEntry(entry);
        }
        for(String entry : scoreboard.getTeam("secondlife").getEntries()) {
            scoreboard.getTeam("secondlife").removeEntry(entry);
        }
        for(String entry : scoreboard.getTeam("thirdlife").getEntries()) {
            scoreboard.getTeam("thirdlife").removeEntry(entry);
        }
        // Spectator entries are player names, so Bukkit.getPlayer(entry) finds only online
        // players. Each one is lifted to one block above the highest block at their x/z, set to
        // survival and given health 20.
        for(String entry : scoreboard.getTeam("spectator").getEntries()) {
            scoreboard.getTeam("spectator").removeEntry(entry);
            Player p = Bukkit.getPlayer(entry);
            if(p != null) {
                p.teleport(new Location(p.getWorld(),p.getLocation().getX(),p.getWorld().getHighestBlockAt(p.getLocation()).getLocation().getY()+1,p.getLocation().getZ()));
                p.setGameMode(GameMode.SURVIVAL);
                p.setHealth(20);
            }
        }
        lives.clear();

        // If random life counts are on and enable is true, players without bypass are set to 3 and
        // then randomized, and bypass players get no new count. Otherwise each player receives the
        // default count while getMaxLives() is 0 or more.
        for(Player p : Bukkit.getOnlinePlayers()) {
            if(ConfigManager.randomLifeCountEnabled() && enable) {
                if(!p.hasPermission("lastlife.bypass")) {
                    LifeManager.setLife(p,3);
                    LifeManager.setPlayerToRandomLife(p);
                }
            } else if(ConfigManager.getMaxLives() >= 0) {
                LifeManager.setLife(p, ConfigManager.getLifeCountDefault());
            }
        }
        SoulBindManager.getSoulBindings().clear();
        data.clear();
        // reload runs after soul bindings and data are cleared, so it re-applies lives and saves
        // against the emptied state.
        reload();
        // This runs after reload, so it overrides the value reload just read from data.
        worldborder = 8000;
        World w = spectatorspawn.getWorld();
        // The border is centered on the spectator world's spawn. When enable is false, its size is
        // set to 60000000.
        w.getWorldBorder().setCenter(w.getSpawnLocation());
        if(!enable) {
            w.getWorldBorder().setSize(60000000);
        }
    }

}
