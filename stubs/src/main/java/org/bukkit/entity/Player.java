// Part of the stand-in for the Bukkit server (stubs/): a player, online or remembered offline.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.*;

public class Player implements HumanEntity, OfflinePlayer, CommandSender {
    private final Server server;
    private final String name;
    private final UUID uuid;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final List<String> messages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private final InventoryView ownView = new InventoryView(new Inventory(5, "Crafting", InventoryType.CRAFTING), inventory);
    private InventoryView openView;
    private boolean op, playedBefore, dead;
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;
    private Location location;
    private String listName;
    private Player killer;
    private int particles;

    // Host side: made by the server, which knows players by name.
    public Player(Server server, String name, UUID uuid) {
        this.server = server;
        this.name = name;
        this.uuid = uuid;
        this.location = server.getWorlds().get(0).getSpawnLocation();
    }

    public String getName() { return name; }
    public UUID getUniqueId() { return uuid; }
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    public boolean isPermissionSet(String node) { return permissions.containsKey(node.toLowerCase(Locale.ROOT)); }

    // Host side: sets a permission on the player, as a permissions plugin would.
    public void setPermission(String node, boolean value) { permissions.put(node.toLowerCase(Locale.ROOT), value); }

    public boolean hasPermission(String node) {
        Boolean set = permissions.get(node.toLowerCase(Locale.ROOT));
        return set != null ? set : server.getPluginManager().permissionDefault(node, op);
    }

    public void sendMessage(String message) {
        messages.add(message);
        server.print("[" + name + "] " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        titles.add((title == null ? "" : title) + " / " + (subtitle == null ? "" : subtitle));
        server.print("[" + name + " title] " + titles.get(titles.size() - 1));
    }

    // Host side: messages and titles ("main / sub") received, in order, colour codes kept.
    public List<String> getMessages() { return messages; }
    public List<String> getTitles() { return titles; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { gameMode = mode; }
    public double getHealth() { return health; }

    // Reaching 0 kills: PlayerDeathEvent (getKiller() = the last attacker), dead until respawn().
    public void setHealth(double health) {
        if (health < 0 || health > 20) {
            throw new IllegalArgumentException("Health must be between 0 and 20, was " + health);
        }
        this.health = health;
        if (health == 0 && !dead) {
            dead = true;
            server.print(name + (killer == null ? " died" : " was slain by " + killer.getName()));
            server.getPluginManager().callEvent(new PlayerDeathEvent(this));
        }
    }

    public boolean isDead() { return dead; }
    public Player getKiller() { return killer; }

    // Host side: the last attacker, who is the killer if this player dies.
    public void setKiller(Player killer) { this.killer = killer; }

    // Host side: PlayerRespawnEvent at the world spawn; the player ends at its location with full health.
    public void respawn() {
        dead = false;
        health = 20;
        killer = null;
        PlayerRespawnEvent e = new PlayerRespawnEvent(this, server.getWorlds().get(0).getSpawnLocation());
        server.getPluginManager().callEvent(e);
        teleport(e.getRespawnLocation());
    }

    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }

    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    public void setPlayerListName(String listName) { this.listName = listName; }
    public String getPlayerListName() { return listName == null ? name : listName; }
    public InventoryView openInventory(Inventory inventory) { return openView = new InventoryView(inventory, this.inventory); }
    public InventoryView getOpenInventory() { return openView == null ? ownView : openView; }
    public void closeInventory() { openView = null; }
    public PlayerInventory getInventory() { return inventory; }

    public void spawnParticle(Particle particle, Location location, int count, double offX, double offY, double offZ) {
        particles += count;
    }

    // Host side: how many particles were spawned for this player in all.
    public int getParticleCount() { return particles; }
    public boolean hasPlayedBefore() { return playedBefore; }
    public void setPlayedBefore(boolean played) { playedBefore = played; }
}
