/*
 * Registers with PlaceholderAPI under the identifier lastlife and answers one placeholder from
 * LastLife's lives map; persist returning true keeps the expansion registered when PlaceholderAPI
 * reloads.
 */
package me.evranex.lastlife.services;

import me.evranex.lastlife.LastLife;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

// %lastlife_lives%: the player's life count
public class CustomPlaceholders extends PlaceholderExpansion {

    private final LastLife plugin;

    public CustomPlaceholders(LastLife plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        return "lastlife";
    }

    @Override
    public String getAuthor() {
        return "Evranex";
    }

    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer player, String params) {
        if (params.equals("lives")) {
            Integer count = player == null ? null : LastLife.lives.get(player.getUniqueId());
            return count == null ? "0" : String.valueOf(count);
        }
        return null;
    }
}
