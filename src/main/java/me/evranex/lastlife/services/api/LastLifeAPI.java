/*
 * Exposes per-player life counts to other code: reads go straight to the shared LastLife.lives
 * map, and writes go to LifeManager, either for an online player or by UUID through Bukkit's
 * offline player lookup.
 */
package me.evranex.lastlife.services.api;

import java.util.Map;
import java.util.UUID;

import me.evranex.lastlife.LastLife;
import me.evranex.lastlife.services.LifeManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class LastLifeAPI {

    public int getPlayerLives(UUID uuid) {
        // The UUID must have an entry, because a missing key unboxes null and throws
        // NullPointerException.
        return LastLife.lives.get(uuid);
    }

    public Map<UUID, Integer> getLives() {
        return LastLife.lives;
    }

    public void setLife(Player player, int lives) {
        LifeManager.setLife(player, lives);
    }

    public void setOfflinePlayerLife(UUID uuid, int lives) {
        LifeManager.setLifeOfOfflinePlayer(Bukkit.getOfflinePlayer(uuid), lives);
    }
}
