// Part of the stand-in for the Bukkit server (stubs/): the meta of a player head, with its owner.
package org.bukkit.inventory.meta;

import java.util.Objects;

public class SkullMeta extends ItemMeta {
    private String owner;

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public boolean isEmpty() { return super.isEmpty() && owner == null; }
    @Override
    public boolean equals(Object o) { return super.equals(o) && Objects.equals(((SkullMeta) o).owner, owner); }
}
