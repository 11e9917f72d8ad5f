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
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Menu for one player's lives, opened from a head in the player list.
 */
public class PlayerManagementGUI implements Listener {

    private static PlayerManagementGUI instance;

    public static PlayerManagementGUI getInstance() {
        return instance != null ? instance : (instance = new PlayerManagementGUI());
    }

    // The target's name follows this in the title; the player list titles do not start with it.
    private static final String TITLE = ChatColor.translateAlternateColorCodes('&', "&8Manage &b");

    /**
     * 27 slots. The target's head in 10, add, remove and randomize in 12, 14 and 16, Back in 22.
     * A target who has gone offline (the list passes null then) sends the viewer back to the list.
     */
    public void openPlayerManagerInv(Player viewer, Player target) {
        if(target == null) {
            PlayerListGUI.openPlayerListInv(viewer);
            return;
        }

        Inventory inv = Bukkit.createInventory(null, 27, TITLE + target.getName());

        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta headMeta = (SkullMeta) head.getItemMeta();
        headMeta.setOwner(target.getName());
        headMeta.setDisplayName(ChatColor.AQUA + target.getName());
        List<String> headLore = new ArrayList<>();
        headLore.add(ChatColor.GRAY + "Lives: " + ChatColor.WHITE + LastLife.lives.get(target.getUniqueId()));
        headMeta.setLore(headLore);
        head.setItemMeta(headMeta);
        inv.setItem(10, head);

        inv.setItem(12, MainGUI.item(Material.EMERALD_BLOCK, "&a&lAdd Life", "&8Click to give a life"));
        inv.setItem(14, MainGUI.item(Material.REDSTONE_BLOCK, "&c&lRemove Life", "&8Click to take a life"));
        inv.setItem(16, MainGUI.item(Material.TOTEM_OF_UNDYING, "&e&lRandomize Life", "&8Click to give a random life count"));
        inv.setItem(22, MainGUI.item(Material.BARRIER, "&cGo Back"));

        MainGUI.border(inv);

        viewer.openInventory(inv);
    }

    @EventHandler
    public void onClick(InventoryClickEvent evt) {
        if (!evt.getView().getTitle().startsWith(TITLE))
            return;
        if (evt.getCurrentItem() == null)
            return;
        if (evt.getCurrentItem().getItemMeta() == null)
            return;

        Player p = (Player) evt.getWhoClicked();
        evt.setCancelled(true);

        if(evt.getClickedInventory().getType() == InventoryType.PLAYER) //click inventory was your inventory
            return;

        String name = evt.getView().getTitle().substring(TITLE.length());

        // Run as the viewer's commands, which send the replies; the menu is opened again so the
        // head shows the new count.
        if(evt.getSlot() == 12) {
            Bukkit.getServer().dispatchCommand(p, "lf addlife " + name);
            openPlayerManagerInv(p, Bukkit.getPlayer(name));
        }
        if(evt.getSlot() == 14) {
            Bukkit.getServer().dispatchCommand(p, "lf removelife " + name);
            openPlayerManagerInv(p, Bukkit.getPlayer(name));
        }
        if(evt.getSlot() == 16) {
            Bukkit.getServer().dispatchCommand(p, "lf randomizelife " + name);
            openPlayerManagerInv(p, Bukkit.getPlayer(name));
        }
        if(evt.getSlot() == 22) {
            PlayerListGUI.openPlayerListInv(p);
        }
    }

}
