// Part of the stand-in for the Bukkit server (stubs/): a block, known by its location.
package org.bukkit.block;

import org.bukkit.Location;

public class Block {
    private final Location location;

    public Block(Location location) { this.location = location; }
    public Location getLocation() { return location.clone(); }
}
