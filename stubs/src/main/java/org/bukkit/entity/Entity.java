// Part of the stand-in for the Bukkit server (stubs/): something in a world.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.*;

public interface Entity {
    UUID getUniqueId();
    String getName();
    Location getLocation();
    World getWorld();
}
