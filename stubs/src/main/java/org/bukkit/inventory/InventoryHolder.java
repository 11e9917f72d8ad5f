// Part of the stand-in for the Bukkit server (stubs/): what owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
