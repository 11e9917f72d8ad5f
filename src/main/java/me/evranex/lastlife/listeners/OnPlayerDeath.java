package me.evranex.lastlife.listeners;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.evranex.lastlife.LastLife;
import me.evranex.lastlife.services.LifeManager;
import me.evranex.lastlife.services.Messages;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Takes a life from a player who dies, records who killed them and cures a boogeyman who kills.
 */
public class OnPlayerDeath implements Listener {

    // victim -> killer, cleared by LastLife.reload()
    public static Map<UUID, UUID> killers = new HashMap<>();

    @EventHandler
    public void onDeath(PlayerDeathEvent evt) {
        Player p = evt.getEntity();

        // Players without an entry, or already at 0, lose nothing.
        if(LastLife.enable && !p.hasPermission("lastlife.bypass") && LastLife.lives.containsKey(p.getUniqueId()) && LastLife.lives.get(p.getUniqueId()) > 0) {
            int count = LastLife.lives.get(p.getUniqueId()) - 1;
            LifeManager.setLife(p, count);
            if(count == 1) {
                p.sendTitle(Messages.LASTLIFE_WARNING_MAIN.message(), Messages.LASTLIFE_WARNING_SUB.message(), 10, 70, 10);
            } else if(count == 0) {
                // The death game mode is applied on respawn (OnPlayerRespawn).
                p.sendMessage(ChatColor.RED + "You have lost your last life");
            }
        }

        Player killer = p.getKiller();
        if(killer != null) {
            killers.put(p.getUniqueId(), killer.getUniqueId());
            if(LastLife.boogeymen.contains(killer.getUniqueId())) {
                LastLife.boogeymen.remove(killer.getUniqueId());
                killer.sendMessage(ChatColor.GREEN + "You have been cured of being the Boogeyman");
            }
        }
    }

}
