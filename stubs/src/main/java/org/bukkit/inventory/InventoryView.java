// Part of the stand-in for the Bukkit server (stubs/): what a player sees: an inventory above their own.
package org.bukkit.inventory;

public class InventoryView {
    private final Inventory top;
    private final Inventory bottom;

    // Host side.
    public InventoryView(Inventory top, Inventory bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    public String getTitle() { return top.title; }
    public Inventory getTopInventory() { return top; }
    public Inventory getBottomInventory() { return bottom; }
}
