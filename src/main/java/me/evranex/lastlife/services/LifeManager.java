/*
 * Sets a player's life count in LastLife.lives and, while the game is enabled, moves the name onto
 * the matching scoreboard team and colours the tab-list name; it also rolls random counts.
 */
package me.evranex.lastlife.services;

import java.util.Random;

import me.evranex.lastlife.LastLife;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class LifeManager {

    private static final Random random = new Random();

    public static void setLife(Player p, int count) {
        // reload passes offline players as null
        if (p == null) {
            return;
        }
        LastLife.lives.put(p.getUniqueId(), count);
        if (LastLife.enable) {
            LastLife.scoreboard.getTeam(NameTag.teamName(count)).addEntry(p.getName());
            p.setPlayerListName(ConfigManager.livesColorHash.get(Math.min(count, 4)) + p.getName());
        }
    }

    /**
     * Offline players get the map entry and the team but no list name; a player whose name the
     * server does not know gets only the map entry.
     */
    public static void setLifeOfOfflinePlayer(OfflinePlayer op, int count) {
        LastLife.lives.put(op.getUniqueId(), count);
        if (LastLife.enable && op.getName() != null) {
            LastLife.scoreboard.getTeam(NameTag.teamName(count)).addEntry(op.getName());
        }
    }

    // The cap addlife uses: max lives + 3, or 3 when max lives is 0
    public static int lifeCap() {
        return ConfigManager.getMaxLives() > 0 ? ConfigManager.getMaxLives() + 3 : 3;
    }

    // A random count from 2 up to the cap
    public static void setPlayerToRandomLife(Player p) {
        // nextInt(cap - 1) yields 0 to cap - 2, so the count spans 2 to cap. For example,
        // max-lives 3 gives cap 6 and counts 2 to 6; the cap is at least 3, so the bound passed to
        // nextInt is at least 2.
        int count = 2 + random.nextInt(lifeCap() - 1);
        setLife(p, count);
        p.sendTitle(ConfigManager.livesColorHash.get(Math.min(count, 4)) + "" + count + " lives", "", 10, 70, 10);
    }
}
