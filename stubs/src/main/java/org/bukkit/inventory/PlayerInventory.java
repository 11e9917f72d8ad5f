// Part of the stand-in for the Bukkit server (stubs/): a player's own inventory; slot 0 is the main hand.
package org.bukkit.inventory;

import java.util.HashMap;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
    // Host side.
    public PlayerInventory() { super(41, "Inventory", InventoryType.PLAYER); }

    public ItemStack getItemInMainHand() {
        ItemStack held = getItem(0);
        return held == null ? new ItemStack(Material.AIR, 0) : held;
    }

    public void setItemInMainHand(ItemStack item) { setItem(0, item); }

    // Fills stacks of the same item up to 64, then empty slots of the 36 storage slots; returns what did not fit.
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int slot = 0; slot < 36 && amount > 0; slot++) {
                ItemStack here = getItem(slot);
                if (here != null && here.isSimilar(items[i]) && here.getAmount() < 64) {
                    int moved = Math.min(amount, 64 - here.getAmount());
                    here.setAmount(here.getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int slot = 0; slot < 36 && amount > 0; slot++) {
                if (getItem(slot) == null) {
                    ItemStack put = items[i].clone();
                    put.setAmount(Math.min(amount, 64));
                    setItem(slot, put);
                    amount -= put.getAmount();
                }
            }
            if (amount > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(amount);
                left.put(i, rest);
            }
        }
        return left;
    }
}
