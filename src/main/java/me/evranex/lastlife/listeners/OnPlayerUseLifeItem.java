package me.evranex.lastlife.listeners;

import me.evranex.lastlife.LastLife;
import me.evranex.lastlife.services.CustomCrafting;
import me.evranex.lastlife.services.LifeManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Right-clicking with the life item uses one up for a life, below the cap.
 */
public class OnPlayerUseLifeItem implements Listener {

    @EventHandler
    public void onUse(PlayerInteractEvent evt) {
        if(evt.getAction() != Action.RIGHT_CLICK_AIR && evt.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if(!LastLife.enable) return;

        ItemStack item = evt.getItem();
        if(item == null || !item.isSimilar(CustomCrafting.lifeItem)) return;

        Player p = evt.getPlayer();
        // Players without an entry (bypass) cannot use it.
        if(!LastLife.lives.containsKey(p.getUniqueId())) return;

        // Cancelled so the item does nothing else, whether or not a life is gained.
        evt.setCancelled(true);

        int count = LastLife.lives.get(p.getUniqueId());
        if(count >= LifeManager.lifeCap()) {
            p.sendMessage(ChatColor.RED + "You already have max lives");
            return;
        }

        if(item.getAmount() > 1) {
            item.setAmount(item.getAmount() - 1);
            p.getInventory().setItemInMainHand(item);
        } else {
            p.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
        }
        LifeManager.setLife(p, count + 1);
        p.sendMessage(ChatColor.GREEN + "You have gained a life");
    }

}
