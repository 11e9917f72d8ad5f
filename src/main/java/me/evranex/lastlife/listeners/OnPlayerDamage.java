package me.evranex.lastlife.listeners;

import me.evranex.lastlife.services.SoulBindManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Soul binding: damage taken by a bound player is taken by their online partner too.
 */
public class OnPlayerDamage implements Listener {

    @EventHandler
    public void onDamage(EntityDamageEvent evt) {
        SoulBindManager.shareHealth(evt.getEntity(), -evt.getFinalDamage());
    }

}
