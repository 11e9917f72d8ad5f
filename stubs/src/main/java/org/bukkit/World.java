// Part of the stand-in for the Bukkit server (stubs/): the one flat world, ground top at y 64.
package org.bukkit;

import org.bukkit.block.Block;

public class World {
    private final String name;
    private Location spawn;
    private final WorldBorder border;

    public World(String name) {
        this.name = name;
        this.spawn = new Location(this, 0.5, 65, 0.5);
        this.border = new WorldBorder(this);
    }

    public String getName() { return name; }
    public Location getSpawnLocation() { return spawn.clone(); }

    public boolean setSpawnLocation(Location location) {
        spawn = location.clone();
        return true;
    }

    public WorldBorder getWorldBorder() { return border; }

    public Block getHighestBlockAt(Location location) {
        return getHighestBlockAt(location.getBlockX(), location.getBlockZ());
    }

    /**
     * Always at y 64 for any column; Bukkit returns the top block actually present there.
     */
    public Block getHighestBlockAt(int x, int z) { return new Block(new Location(this, x, 64, z)); }
}
