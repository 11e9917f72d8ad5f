/*
 * Builds a five-row confirmation chest and reacts to clicks in it. The open method lays out a 3x3
 * block of green confirm panes on the right and a 3x3 block of red cancel panes on the left. The
 * click listener acts only while the open view's title contains the reset question text, so the
 * title passed to the open method decides whether this listener handles the menu. A confirm pane
 * runs LastLife.reset, and a cancel pane reopens the main menu.
 */
package me.evranex.lastlife.GUI;

import me.evranex.lastlife.LastLife;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ConfirmGUI implements Listener {

    private static ConfirmGUI instance;

    /**
     * Lazily creates and caches one shared ConfirmGUI; the listener that
     * LastLife.registerListeners registers is a separate object made with new.
     */
    public static ConfirmGUI getInstance() {
        return instance != null ? instance : (instance = new ConfirmGUI());
    }

    public static void openConfirmationMenu(Player p,String title) {

        // set up items
        Inventory inv = Bukkit.createInventory(null, 45, ChatColor.translateAlternateColorCodes('&', title));

        ItemStack confirm = new ItemStack(Material.GREEN_STAINED_GLASS_PANE);
        ItemMeta confirmMeta = confirm.getItemMeta();
        confirmMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&a&lCONFIRM"));
        confirmMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        confirm.setItemMeta(confirmMeta);

        // In a 45-slot (5x9) grid a slot is row = slot / 9 and column = slot % 9. For example, 23
        // is row 2, column 5, so 14-16, 23-25 and 32-34 form the right-hand square, and 10-12,
        // 19-21 and 28-30 form the left-hand one.
        inv.setItem(14,confirm);
        inv.setItem(15,confirm);
        inv.setItem(16,confirm);
        inv.setItem(23,confirm);
        inv.setItem(24,confirm);
        inv.setItem(25,confirm);
        inv.setItem(32,confirm);
        inv.setItem(33,confirm);
        inv.setItem(34,confirm);

        ItemStack cancel = new ItemStack(Material.RED_STAINED_GLASS_PANE);
        ItemMeta cancelMeta = cancel.getItemMeta();
        cancelMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&c&lCANCEL"));
        cancelMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        cancel.setItemMeta(cancelMeta);

        inv.setItem(10,cancel);
        inv.setItem(11,cancel);
        inv.setItem(12,cancel);
        inv.setItem(19,cancel);
        inv.setItem(20,cancel);
        inv.setItem(21,cancel);
        inv.setItem(28,cancel);
        inv.setItem(29,cancel);
        inv.setItem(30,cancel);

        p.openInventory(inv);
    }

    @EventHandler
    public void onClick(InventoryClickEvent evt) {
        // The title test comes first so clicks in every other inventory view pass through
        // untouched.
        if (!evt.getView().getTitle().contains(ChatColor.translateAlternateColorCodes('&', "&8Do you want to &creset &8LastLife?")))
            return;
        // Clicks on empty slots return here, before setCancelled, so they keep the server's normal
        // click handling.
        if (evt.getCurrentItem() == null)
            return;
        if (evt.getCurrentItem().getItemMeta() == null)
            return;

        Player p = (Player) evt.getWhoClicked();
        // Cancelling happens before the player-inventory test, so clicks in the player's own
        // inventory are also blocked while this menu is open.
        evt.setCancelled(true);

        if(evt.getClickedInventory().getType() == InventoryType.PLAYER) //click inventory was your inventory
            return;

        // These slots must stay in step with the confirm panes placed in openConfirmationMenu.
        if(evt.getSlot() == 14 || evt.getSlot() == 15 || evt.getSlot() == 16 || evt.getSlot() == 23 || evt.getSlot() == 24 || evt.getSlot() == 25 || evt.getSlot() == 32 || evt.getSlot() == 33 || evt.getSlot() == 34) {
            if(evt.getView().getTitle().contains(ChatColor.translateAlternateColorCodes('&', "&8Do you want to &creset &8LastLife?"))) {
                p.closeInventory();
                // The chat message is sent and the menu closed before reset runs.
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', LastLife.prefix+" Reset Complete"));
                LastLife.getInstance().reset();
            }

        }else if(evt.getSlot() == 10 || evt.getSlot() == 11 || evt.getSlot() == 12 || evt.getSlot() == 19 || evt.getSlot() == 20 || evt.getSlot() == 21 || evt.getSlot() == 28 || evt.getSlot() == 29 || evt.getSlot() == 30) {
            if(evt.getView().getTitle().contains(ChatColor.translateAlternateColorCodes('&', "&8Do you want to &creset &8LastLife?"))) {
                MainGUI.openMainMenu(p);
            }

        }
    }

}
