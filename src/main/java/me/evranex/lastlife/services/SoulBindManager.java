package me.evranex.lastlife.services;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.evranex.lastlife.LastLife;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class SoulBindManager {

    // Each bound player's uuid to their partner's, both ways
    private static final Map<UUID, UUID> soulBindings = new HashMap<>();

    public static Map<UUID, UUID> getSoulBindings() {
        return soulBindings;
    }

    // Pairs at random all online players without bypass who have lives left
    public static void randomizeAllSoulBindings() {
        soulBindings.clear();

        List<Player> players = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            Integer count = LastLife.lives.get(p.getUniqueId());
            if (!p.hasPermission("lastlife.bypass") && count != null && count > 0) {
                players.add(p);
            }
        }
        Collections.shuffle(players);

        for (int i = 0; i + 1 < players.size(); i += 2) {
            Player a = players.get(i);
            Player b = players.get(i + 1);
            soulBindings.put(a.getUniqueId(), b.getUniqueId());
            soulBindings.put(b.getUniqueId(), a.getUniqueId());
            a.sendMessage(ChatColor.LIGHT_PURPLE + "You are soul bound to " + ChatColor.GOLD + b.getName());
            b.sendMessage(ChatColor.LIGHT_PURPLE + "You are soul bound to " + ChatColor.GOLD + a.getName());
        }
        // With an odd count the last one is left without a partner
        if (players.size() % 2 == 1) {
            players.get(players.size() - 1).sendMessage(ChatColor.LIGHT_PURPLE + "You are not soul bound to anyone");
        }
    }

    // With soul binding on, a change in a bound player's health is applied to their online partner
    // too. setHealth fires no event, so this does not bounce back; 0 kills the partner.
    public static void shareHealth(Entity entity, double change) {
        if (!ConfigManager.isSoulBindingEnabled() || !(entity instanceof Player)) return;
        UUID partnerId = soulBindings.get(entity.getUniqueId());
        Player partner = partnerId == null ? null : Bukkit.getPlayer(partnerId);
        if (partner != null) {
            partner.setHealth(Math.max(0, Math.min(20, partner.getHealth() + change)));
        }
    }
}
