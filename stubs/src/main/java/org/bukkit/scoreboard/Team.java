// Part of the stand-in for the Bukkit server (stubs/): a team of entries (player names) with a colour.
package org.bukkit.scoreboard;

import java.util.*;
import org.bukkit.ChatColor;

public class Team {
    private final Scoreboard board;
    private final String name;
    final Set<String> entries = new LinkedHashSet<>();
    private ChatColor color = ChatColor.RESET;

    Team(Scoreboard board, String name) {
        this.board = board;
        this.name = name;
    }

    public String getName() { return name; }

    // An entry is in at most one team of a board.
    public void addEntry(String entry) {
        board.teams.values().forEach(t -> t.entries.remove(entry));
        entries.add(entry);
    }

    public boolean removeEntry(String entry) { return entries.remove(entry); }
    public Set<String> getEntries() { return new LinkedHashSet<>(entries); }
    public void setColor(ChatColor color) { this.color = color; }
    public ChatColor getColor() { return color; }
    public void unregister() { board.teams.remove(name); }
}
