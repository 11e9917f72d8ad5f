// Part of the stand-in for the Bukkit server (stubs/): particle kinds.
package org.bukkit;

public enum Particle {
    FLAME
}
