package me.evranex.lastlife.GUI;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.evranex.lastlife.LastLife;
import me.evranex.lastlife.services.BoogeymenManager;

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
 * Menu for the Boogeyman: pick now, auto pick, its interval, how many at once, and who they are.
 */
public class BoogeymanGUI implements Listener {

    /**
     * 27 slots. Pick now in 10, auto pick in 11, the current boogeymen in 13, the interval in 15,
     * the most boogeymen in 16, Back in 22; the border fills the rest of the outer slots.
     */
    public static void openBoogeymenMenu(Player p) {

        Inventory inv = Bukkit.createInventory(null, 27, ChatColor.translateAlternateColorCodes('&', "&8Boogeyman Settings"));

        inv.setItem(10, MainGUI.item(Material.ZOMBIE_HEAD, "&c&lPick Now", "&8Click to choose the Boogeyman now"));

        if(LastLife.isAutoPickEnabled) {
            inv.setItem(11, MainGUI.item(Material.LIME_DYE, "&a&lAuto Pick: On", "&8Click to turn off"));
        } else {
            inv.setItem(11, MainGUI.item(Material.GRAY_DYE, "&7&lAuto Pick: Off", "&8Click to turn on"));
        }

        List<String> names = new ArrayList<>();
        for(UUID uuid : LastLife.boogeymen) {
            names.add(ChatColor.RED + Bukkit.getOfflinePlayer(uuid).getName());
        }
        if(names.isEmpty()) {
            names.add(ChatColor.DARK_GRAY + "None");
        }
        inv.setItem(13, MainGUI.item(Material.NAME_TAG, "&c&lCurrent Boogeymen", names.toArray(new String[0])));

        inv.setItem(15, MainGUI.item(Material.CLOCK, "&e&lAuto Pick Interval: &f" + LastLife.autoPickIntervals + " hours", "&8Left click +1, right click -1"));
        inv.setItem(16, MainGUI.item(Material.IRON_AXE, "&e&lMost Boogeymen: &f" + LastLife.maxBoogeymen, "&8Left click +1, right click -1"));
        inv.setItem(22, MainGUI.item(Material.BARRIER, "&cGo Back"));

        MainGUI.border(inv);

        p.openInventory(inv);
    }

    @EventHandler
    public void onClick(InventoryClickEvent evt) {
        if (!evt.getView().getTitle().contains(ChatColor.translateAlternateColorCodes('&', "&8Boogeyman Settings")))
            return;
        if (evt.getCurrentItem() == null)
            return;
        if (evt.getCurrentItem().getItemMeta() == null)
            return;

        Player p = (Player) evt.getWhoClicked();
        evt.setCancelled(true);

        if(evt.getClickedInventory().getType() == InventoryType.PLAYER) //click inventory was your inventory
            return;

        if(evt.getSlot() == 10) {
            p.closeInventory();
            Bukkit.getServer().dispatchCommand(p, "lf pickboogeymen");
        }
        // The settings below restart the auto-pick timer and open the menu again to show them;
        // left click +1, right click -1, never below 1.
        int step = evt.isLeftClick() ? 1 : evt.isRightClick() ? -1 : 0;
        if(evt.getSlot() == 11) {
            LastLife.isAutoPickEnabled = !LastLife.isAutoPickEnabled;
        }
        if(evt.getSlot() == 15 && LastLife.autoPickIntervals + step >= 1) {
            LastLife.autoPickIntervals += step;
        }
        if(evt.getSlot() == 16 && LastLife.maxBoogeymen + step >= 1) {
            LastLife.maxBoogeymen += step;
        }
        if(evt.getSlot() == 11 || evt.getSlot() == 15 || evt.getSlot() == 16) {
            BoogeymenManager.restartBoogeymenCycle();
            openBoogeymenMenu(p);
        }
        if(evt.getSlot() == 22) {
            FunctionGUI.openGeneralMenu(p);
        }
    }

}
