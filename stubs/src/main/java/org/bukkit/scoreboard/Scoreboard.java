// Part of the stand-in for the Bukkit server (stubs/): a scoreboard's teams.
package org.bukkit.scoreboard;

import java.util.*;

public class Scoreboard {
    final Map<String, Team> teams = new LinkedHashMap<>();

    /**
     * A null name gives null here, while Bukkit throws IllegalArgumentException.
     */
    public Team getTeam(String name) { return teams.get(name); }

    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        Team team = new Team(this, name);
        teams.put(name, team);
        return team;
    }

    public Team getEntryTeam(String entry) {
        for (Team t : teams.values()) {
            if (t.entries.contains(entry)) { return t; }
        }
        return null;
    }
}
