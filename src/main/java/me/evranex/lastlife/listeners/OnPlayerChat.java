package me.evranex.lastlife.listeners;

import me.evranex.lastlife.LastLife;
import me.evranex.lastlife.services.ConfigManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Colours the name in a chat line by the player's life count.
 */
public class OnPlayerChat implements Listener {

    @EventHandler
    public void onChat(AsyncPlayerChatEvent evt) {
        Player p = evt.getPlayer();

        if(LastLife.enable && LastLife.lives.containsKey(p.getUniqueId())) {
            // Key 4 holds the colour of every count above 3.
            ChatColor color = ConfigManager.livesColorHash.get(Math.min(LastLife.lives.get(p.getUniqueId()), 4));
            evt.setFormat("<" + color + "%1$s" + ChatColor.RESET + "> %2$s");
        }
    }

}
