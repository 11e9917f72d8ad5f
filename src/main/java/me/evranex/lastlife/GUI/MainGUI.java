package me.evranex.lastlife.GUI;

import java.util.ArrayList;
import java.util.List;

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

/**
 * The management panel that /lastlife opens: players, world, general functions, enable and reset.
 */
public class MainGUI implements Listener {

    /**
     * 27 slots. Buttons in 10, 12, 14, 16 and 22; the border fills the rest of the outer slots.
     */
    public static void openMainMenu(Player p) {

        // PlayerListGUI compares with this title.
        Inventory inv = Bukkit.createInventory(null, 27, ChatColor.translateAlternateColorCodes('&', "&8LastLife Management Panel"));

        inv.setItem(10, item(Material.PLAYER_HEAD, "&b&lManage Players", "&8Click to manage the lives", "&8of online players"));
        inv.setItem(12, item(Material.GRASS_BLOCK, "&a&lWorld", "&8Click to set the world", "&8and spectator spawns"));
        inv.setItem(14, item(Material.COMPASS, "&e&lGeneral Functions", "&8Click for the Boogeyman, soul", "&8binding, reload and more"));
        if(LastLife.enable) {
            inv.setItem(16, item(Material.LIME_DYE, "&a&lEnabled", "&8Click to disable LastLife"));
        } else {
            inv.setItem(16, item(Material.GRAY_DYE, "&7&lDisabled", "&8Click to enable LastLife"));
        }
        inv.setItem(22, item(Material.TNT, "&c&lReset", "&8Click to reset LastLife"));

        border(inv);

        p.openInventory(inv);
    }

    // Fills the outer slots of a 27-slot menu that hold no button with the gray pane.
    static void border(Inventory inv) {
        ItemStack border = item(Material.GRAY_STAINED_GLASS_PANE, " ");
        for(int slot = 0; slot < 27; slot++) {
            if(inv.getItem(slot) == null && (slot < 10 || slot > 16)) {
                inv.setItem(slot, border);
            }
        }
    }

    // A menu button: a named item with its lore lines, '&' codes translated.
    static ItemStack item(Material type, String name, String... lore) {
        ItemStack item = new ItemStack(type);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        List<String> lines = new ArrayList<>();
        for(String line : lore) {
            lines.add(ChatColor.translateAlternateColorCodes('&', line));
        }
        if(!lines.isEmpty()) {
            meta.setLore(lines);
        }
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        item.setItemMeta(meta);
        return item;
    }

    @EventHandler
    public void onClick(InventoryClickEvent evt) {
        if (!evt.getView().getTitle().contains(ChatColor.translateAlternateColorCodes('&', "&8LastLife Management Panel")))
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
            PlayerListGUI.openPlayerListInv(p);
        }
        if(evt.getSlot() == 12) {
            WorldGUI.openWorldMenu(p);
        }
        if(evt.getSlot() == 14) {
            FunctionGUI.openGeneralMenu(p);
        }
        if(evt.getSlot() == 16) {
            p.closeInventory();
            // "lf enable" toggles; the menu is opened again to show the new state.
            Bukkit.getServer().dispatchCommand(p, "lf enable");
            openMainMenu(p);
        }
        if(evt.getSlot() == 22) {
            // ConfirmGUI recognises its menu by this exact question.
            ConfirmGUI.openConfirmationMenu(p, "&8Do you want to &creset &8LastLife?");
        }
    }

}
