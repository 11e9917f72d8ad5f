package me.evranex.lastlife.listeners;

import me.evranex.lastlife.LastLife;
import me.evranex.lastlife.services.ConfigManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

/**
 * A player with no lives left respawns in the death game mode, at the spectator spawn when tp on
 * death is on.
 */
public class OnPlayerRespawn implements Listener {

    @EventHandler
    public void onRespawn(PlayerRespawnEvent evt) {
        Player p = evt.getPlayer();

        if(LastLife.lives.containsKey(p.getUniqueId()) && LastLife.lives.get(p.getUniqueId()) == 0) {
            p.setGameMode(ConfigManager.getGamemodeOnDeath());
            if(ConfigManager.enableTpOnDeath() && LastLife.spectatorspawn != null) {
                evt.setRespawnLocation(LastLife.spectatorspawn);
            }
        }
    }

}
