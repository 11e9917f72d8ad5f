package me.evranex.lastlife.listeners;

import me.evranex.lastlife.LastLife;
import me.evranex.lastlife.services.ConfigManager;
import me.evranex.lastlife.services.LifeManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Gives a new player their lives and applies a returning player's count again.
 */
public class OnPlayerJoin implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent evt) {
        if(!LastLife.enable) return;

        Player p = evt.getPlayer();

        if(!LastLife.lives.containsKey(p.getUniqueId())) {
            // New players get lives as LastLife.reset() gives them; bypass players get none.
            if(!p.hasPermission("lastlife.bypass")) {
                if(ConfigManager.randomLifeCountEnabled()) {
                    LifeManager.setLife(p, 3);
                    LifeManager.setPlayerToRandomLife(p);
                } else {
                    LifeManager.setLife(p, ConfigManager.getLifeCountDefault());
                }
            }
        } else {
            // Team and list name are set again; a player out of lives stays out.
            int count = LastLife.lives.get(p.getUniqueId());
            LifeManager.setLife(p, count);
            if(count == 0) {
                p.setGameMode(ConfigManager.getGamemodeOnDeath());
            }
        }
    }

}
