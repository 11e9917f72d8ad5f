// Part of the stand-in for the Bukkit server (stubs/): slots of items, with a type and (for a view) a title.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {
    private final ItemStack[] items;
    private final InventoryType type;
    final String title;

    // Host side: made by Bukkit.createInventory (type CHEST) or for a player.
    public Inventory(int size, String title, InventoryType type) {
        this.items = new ItemStack[size];
        this.title = title;
        this.type = type;
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    public ItemStack getItem(int index) {
        if (items[index] != null && items[index].getAmount() <= 0) { items[index] = null; }
        return items[index];
    }

    public int getSize() { return items.length; }
    public InventoryType getType() { return type; }
}
