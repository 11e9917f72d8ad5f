// Part of the stand-in for the Bukkit server (stubs/): an item's display name, lore and flags.
package org.bukkit.inventory.meta;

import java.util.*;
import org.bukkit.inventory.ItemFlag;

/**
 * This is a class here, made by ItemStack.getItemMeta, while in Bukkit ItemMeta is an interface
 * whose objects come from the server's item factory.
 */
public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    public void setDisplayName(String name) { displayName = name; }
    public String getDisplayName() { return displayName == null ? "" : displayName; }
    public boolean hasDisplayName() { return displayName != null; }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    public boolean hasLore() { return lore != null; }
    public void addItemFlags(ItemFlag... add) { flags.addAll(List.of(add)); }
    // Host side: nothing set.
    public boolean isEmpty() { return displayName == null && lore == null && flags.isEmpty(); }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.flags = EnumSet.copyOf(flags);
            return copy;
        } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta m && m.getClass() == getClass() && Objects.equals(m.displayName, displayName)
                && Objects.equals(m.lore, lore) && m.flags.equals(flags);
    }
}
