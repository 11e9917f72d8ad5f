// Part of the stand-in for the Bukkit server (stubs/): kinds of inventory.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, PLAYER, CRAFTING
}
