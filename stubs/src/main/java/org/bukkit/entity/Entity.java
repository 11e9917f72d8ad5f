// Part of the stand-in for the Bukkit server (stubs/): something in a world.
package org.bukkit.entity;

import java.util.UUID;

public interface Entity {
    UUID getUniqueId();
}
