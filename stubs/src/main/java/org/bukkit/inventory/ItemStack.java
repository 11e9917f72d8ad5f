// Part of the stand-in for the Bukkit server (stubs/): a stack of items of one type, with its meta.
package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.*;

/**
 * This stub keeps Object's equals, so a stack equals only itself, while Bukkit's ItemStack
 * compares type, amount and meta.
 */
public class ItemStack {
    private final Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public void setDurability(short durability) { this.durability = durability; }

    public ItemMeta getItemMeta() {
        if (type == Material.AIR) { return null; }
        if (meta != null) { return meta.clone(); }
        return type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null || meta.isEmpty() ? null : meta.clone();
        return true;
    }

    public boolean isSimilar(ItemStack other) {
        return other != null && other.type == type && other.durability == durability && Objects.equals(other.meta, meta);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.durability = durability;
        copy.meta = meta == null ? null : meta.clone();
        return copy;
    }
}
