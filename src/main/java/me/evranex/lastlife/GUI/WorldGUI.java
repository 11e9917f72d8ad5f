package me.evranex.lastlife.GUI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

/**
 * Menu for the world spawn and the spectator spawn, both set where the clicking player stands.
 */
public class WorldGUI implements Listener {

    /**
     * 27 slots. Buttons in 11 and 15, Back in 22; the border fills the rest of the outer slots.
     */
    public static void openWorldMenu(Player p) {

        Inventory inv = Bukkit.createInventory(null, 27, ChatColor.translateAlternateColorCodes('&', "&8World Settings"));

        inv.setItem(11, MainGUI.item(Material.GRASS_BLOCK, "&a&lSet World Spawn", "&8Click to set the world spawn", "&8where you stand"));
        inv.setItem(15, MainGUI.item(Material.ENDER_EYE, "&b&lSet Spectator Spawn", "&8Click to set the spectator spawn", "&8where you stand"));
        inv.setItem(22, MainGUI.item(Material.BARRIER, "&cGo Back"));

        MainGUI.border(inv);

        p.openInventory(inv);
    }

    @EventHandler
    public void onClick(InventoryClickEvent evt) {
        if (!evt.getView().getTitle().contains(ChatColor.translateAlternateColorCodes('&', "&8World Settings")))
            return;
        if (evt.getCurrentItem() == null)
            return;
        if (evt.getCurrentItem().getItemMeta() == null)
            return;

        Player p = (Player) evt.getWhoClicked();
        evt.setCancelled(true);

        if(evt.getClickedInventory().getType() == InventoryType.PLAYER) //click inventory was your inventory
            return;

        // Run as the clicking player's commands, which send the replies.
        if(evt.getSlot() == 11) {
            p.closeInventory();
            Bukkit.getServer().dispatchCommand(p, "lf setspawn");
        }
        if(evt.getSlot() == 15) {
            p.closeInventory();
            Bukkit.getServer().dispatchCommand(p, "lf setspectatorspawnpoint");
        }
        if(evt.getSlot() == 22) {
            MainGUI.openMainMenu(p);
        }
    }

}
