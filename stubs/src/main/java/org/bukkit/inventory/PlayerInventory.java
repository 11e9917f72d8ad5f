// Part of the stand-in for the Bukkit server (stubs/): a player's own inventory; slot 0 is the main hand.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
    // Host side.
    public PlayerInventory() { super(41, "Inventory", InventoryType.PLAYER); }
    public void setItemInMainHand(ItemStack item) { setItem(0, item); }
}
