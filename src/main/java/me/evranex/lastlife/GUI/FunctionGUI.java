/*
 * Builds the 27-slot General Functions menu and handles clicks in it. Slots 10 and 12 show a
 * working item or a red Disabled pane depending on the boogeyman and soul-binding config switches.
 * Slot 14 reloads, slot 16 randomizes lives, slot 22 goes back, and gray panes fill the border.
 * Slots 11, 13 and 15 stay empty. The click handler routes by slot number, and for the
 * config-dependent slots also by item material, so a Disabled pane in slot 10 or 12 does nothing
 * when clicked.
 */
package me.evranex.lastlife.GUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.evranex.lastlife.LastLife;
import me.evranex.lastlife.services.ConfigManager;
import me.evranex.lastlife.services.LifeManager;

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

public class FunctionGUI implements Listener {

    public static void openGeneralMenu(Player p) {

        Inventory inv = Bukkit.createInventory(null, 27, ChatColor.translateAlternateColorCodes('&', "&8General Functions"));

        // The config is read each time the menu opens, so toggling the option takes effect on the
        // next open without rebuilding anything.
        if(ConfigManager.isBoogeymanEnabled()) {
            ItemStack boogeymen = new ItemStack(Material.IRON_AXE); // get this for it's specific item characteristics
            ItemMeta meta = boogeymen.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',"&c&lBoogeyman"));

            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.translateAlternateColorCodes('&',"&8Click to manage the Boogeyman"));
            meta.setLore(lore);

            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

            boogeymen.setItemMeta(meta);
            // With nine columns, slot 10 is row 1, column 1. The action items sit at columns 1, 3,
            // 5 and 7 of the middle row, with an empty slot between each pair.
            inv.setItem(10,boogeymen);
        }else {
            ItemStack disabled = new ItemStack(Material.RED_STAINED_GLASS_PANE);
            ItemMeta meta = disabled.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',"&c&lDisabled"));

            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.translateAlternateColorCodes('&',"&8Enable Boogeymen in the config"));
            lore.add(ChatColor.translateAlternateColorCodes('&',"&8to use this"));
            meta.setLore(lore);
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            disabled.setItemMeta(meta);
            inv.setItem(10,disabled);
        }

        if(ConfigManager.isSoulBindingEnabled()) {
            ItemStack soul = new ItemStack(Material.LEAD); // get this for it's specific item characteristics
            ItemMeta meta = soul.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',"&e&lSoul Binding"));
            meta.setLore(Collections.singletonList(ChatColor.translateAlternateColorCodes('&',"&8Click to randomize soul bindings")));
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            soul.setItemMeta(meta);
            inv.setItem(12,soul);
        }else {
            ItemStack disabled = new ItemStack(Material.RED_STAINED_GLASS_PANE);
            ItemMeta meta = disabled.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',"&c&lDisabled"));

            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.translateAlternateColorCodes('&',"&8Enable Soul Binding in the config"));
            lore.add(ChatColor.translateAlternateColorCodes('&',"&8to use this"));
            meta.setLore(lore);
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            disabled.setItemMeta(meta);
            inv.setItem(12,disabled);
        }

        ItemStack reload = new ItemStack(Material.COMPASS);
        ItemMeta reloadMeta = reload.getItemMeta();
        reloadMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',"&b&lReload"));
        List<String> reloadLore = new ArrayList<>();
        reloadLore.add(ChatColor.translateAlternateColorCodes('&',"&8Click to reload LastLife"));
        reloadMeta.setLore(reloadLore);
        reloadMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        reload.setItemMeta(reloadMeta);
        inv.setItem(14,reload);

        ItemStack randomLife = new ItemStack(Material.TOTEM_OF_UNDYING);
        ItemMeta randomLifeMeta = randomLife.getItemMeta();
        randomLifeMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',"&a&lRandomize Lives"));
        List<String> randomLifeLore = new ArrayList<>();
        randomLifeLore.add(ChatColor.translateAlternateColorCodes('&',"&8Click to randomize the lives"));
        randomLifeLore.add(ChatColor.translateAlternateColorCodes('&',"&8of all online players"));
        randomLifeMeta.setLore(randomLifeLore);
        randomLifeMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        randomLife.setItemMeta(randomLifeMeta);
        inv.setItem(16,randomLife);

        ItemStack back = new ItemStack(Material.BARRIER);
        ItemMeta backMeta = back.getItemMeta();
        backMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',"&cGo Back"));
        backMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        back.setItemMeta(backMeta);
        inv.setItem(22,back);

        ItemStack border = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta borderMeta = border.getItemMeta();
        // A single space as the name gives the filler panes a blank-looking tooltip instead of the
        // default item name.
        borderMeta.setDisplayName(" ");
        borderMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        border.setItemMeta(borderMeta);
        // Slots 0-8 are the top row, 9 and 17 are the middle row's ends, and 18-26 without 22 is
        // the bottom row around the back button.
        inv.setItem(0,border);
        inv.setItem(1,border);
        inv.setItem(2,border);
        inv.setItem(3,border);
        inv.setItem(4,border);
        inv.setItem(5,border);
        inv.setItem(6,border);
        inv.setItem(7,border);
        inv.setItem(8,border);
        inv.setItem(9,border);
        inv.setItem(17,border);
        inv.setItem(18,border);
        inv.setItem(19,border);
        inv.setItem(20,border);
        inv.setItem(21,border);
        inv.setItem(23,border);
        inv.setItem(24,border);
        inv.setItem(25,border);
        inv.setItem(26,border);

        p.openInventory(inv);
    }

    @EventHandler
    public void onClick(InventoryClickEvent evt) {
        // Only views whose title contains the menu's title text are handled; every other inventory
        // is left alone.
        if (!evt.getView().getTitle().contains(ChatColor.translateAlternateColorCodes('&', "&8General Functions")))
            return;
        if (evt.getCurrentItem() == null)
            return;
        if (evt.getCurrentItem().getItemMeta() == null)
            return;

        Player p = (Player) evt.getWhoClicked();
        // Cancelling every handled click keeps players from taking the display items out.
        evt.setCancelled(true);

        if(evt.getClickedInventory().getType() == InventoryType.PLAYER) //click inventory was your inventory
            return;

        // The material check means the Disabled pane placed in slot 10 when boogeymen are off does
        // not open the boogeyman menu.
        if(evt.getSlot() == 10 && evt.getCurrentItem().getType() == Material.IRON_AXE) {
            BoogeymanGUI.openBoogeymenMenu(p);
        }
        if(evt.getSlot() == 12 && evt.getCurrentItem().getType() == Material.LEAD) {
            p.closeInventory();
            // The command is dispatched with the clicking player as sender, so that player's
            // permissions for the lf command apply.
            Bukkit.getServer().dispatchCommand(p,"lf randomizeSoulBindings");
        }
        // Slots 14 and 22 need no material check because openGeneralMenu always places the same
        // item there.
        if(evt.getSlot() == 14) {
            p.closeInventory();
            LastLife.getInstance().reload();
            p.sendMessage(ChatColor.translateAlternateColorCodes('&',LastLife.prefix+" Reload finished"));
        }
        if(evt.getSlot() == 16 && evt.getCurrentItem().getType() == Material.TOTEM_OF_UNDYING) {
            p.closeInventory();

            // Players holding lastlife.bypass are skipped and keep their current life count.
            for(Player pp : Bukkit.getOnlinePlayers()) {
                if(!pp.hasPermission("lastlife.bypass")) {
                    LifeManager.setPlayerToRandomLife(pp);
                }
            }
            p.sendMessage(ChatColor.GREEN + "Randomizing all online players life count...");
        }
        // Returns to the main menu by opening it over this one.
        if(evt.getSlot() == 22) {
            MainGUI.openMainMenu(p);
        }
    }

}
