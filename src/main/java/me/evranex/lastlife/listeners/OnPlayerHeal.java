package me.evranex.lastlife.listeners;

import me.evranex.lastlife.services.SoulBindManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityRegainHealthEvent;

/**
 * Soul binding: health regained by a bound player is regained by their online partner too.
 */
public class OnPlayerHeal implements Listener {

    @EventHandler
    public void onHeal(EntityRegainHealthEvent evt) {
        SoulBindManager.shareHealth(evt.getEntity(), evt.getAmount());
    }

}
