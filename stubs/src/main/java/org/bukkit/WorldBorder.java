// Part of the stand-in for the Bukkit server (stubs/): a world's border, a centre and a size.
package org.bukkit;

public class WorldBorder {
    private final World world;
    private double centerX;
    private double centerZ;
    private double size = 60000000;

    public WorldBorder(World world) { this.world = world; }

    public void setCenter(Location center) {
        centerX = center.getX();
        centerZ = center.getZ();
    }

    public Location getCenter() { return new Location(world, centerX, 0, centerZ); }
    public void setSize(double size) { this.size = size; }
    public double getSize() { return size; }
}
