/*
 * Maps life counts to five scoreboard team names and keeps those teams on LastLife.scoreboard,
 * coloured from ConfigManager.livesColorHash, which must be filled before registration.
 * registerNameTags creates or recolours the teams and, while the game is enabled, puts each known
 * player's name on the team for their count; unregisterNameTags removes the teams.
 */
package me.evranex.lastlife.services;

import java.util.Map;
import java.util.UUID;

import me.evranex.lastlife.LastLife;

import org.bukkit.Bukkit;
import org.bukkit.scoreboard.Team;

public class NameTag {

    /**
     * For example, 6 gives extralife, 3 firstlife and 1 thirdlife; 0 and any negative count give
     * spectator.
     */
    public static String teamName(int count) {
        if (count > 3) {
            return "extralife";
        } else if (count == 3) {
            return "firstlife";
        } else if (count == 2) {
            return "secondlife";
        } else if (count == 1) {
            return "thirdlife";
        }
        return "spectator";
    }

    // Safe to call again: existing teams are kept and only recoloured
    public static void registerNameTags() {
        registerTeam("extralife", 4);
        registerTeam("firstlife", 3);
        registerTeam("secondlife", 2);
        registerTeam("thirdlife", 1);
        registerTeam("spectator", 0);

        if (LastLife.enable) {
            for (Map.Entry<UUID, Integer> entry : LastLife.lives.entrySet()) {
                String name = Bukkit.getOfflinePlayer(entry.getKey()).getName();
                if (name != null) {
                    LastLife.scoreboard.getTeam(teamName(entry.getValue())).addEntry(name);
                }
            }
        }
    }

    private static void registerTeam(String name, int count) {
        Team team = LastLife.scoreboard.getTeam(name);
        if (team == null) {
            team = LastLife.scoreboard.registerNewTeam(name);
        }
        team.setColor(ConfigManager.livesColorHash.get(count));
    }

    /**
     * Missing teams are skipped, so this can run even when registration never happened.
     */
    public static void unregisterNameTags() {
        for (String name : new String[] {"extralife", "firstlife", "secondlife", "thirdlife", "spectator"}) {
            Team team = LastLife.scoreboard.getTeam(name);
            if (team != null) {
                team.unregister();
            }
        }
    }
}
