// Part of the stand-in for the Bukkit server (stubs/): a click on a slot of the open view.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends Event {
    private final InventoryView view;
    private final HumanEntity whoClicked;
    private final Inventory clicked;
    private final int slot;
    private final boolean right;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, HumanEntity whoClicked, Inventory clicked, int slot, boolean right) {
        this.view = view;
        this.whoClicked = whoClicked;
        this.clicked = clicked;
        this.slot = slot;
        this.right = right;
    }

    public InventoryView getView() { return view; }
    public HumanEntity getWhoClicked() { return whoClicked; }
    public Inventory getClickedInventory() { return clicked; }
    public int getSlot() { return slot; }
    public ItemStack getCurrentItem() { return clicked.getItem(slot); }
    /**
     * Any click but a right one counts as a left click here, while in Bukkit a middle or
     * number-key click is neither.
     */
    public boolean isLeftClick() { return !right; }
    public boolean isRightClick() { return right; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
