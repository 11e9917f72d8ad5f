/*
 * Writes all plugin data to file through the DataManager singleton each time any player quits.
 */
package me.evranex.lastlife.listeners;

import me.evranex.lastlife.services.DataManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Saves the game state whenever a player leaves.
 */
public class OnPlayerLeave implements Listener {

    @EventHandler
    public void onLeave(PlayerQuitEvent evt) {
        DataManager.getInstance().saveDataToFile();
    }

}
