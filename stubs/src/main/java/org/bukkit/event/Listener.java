// Part of the stand-in for the Bukkit server (stubs/): marks a class holding event handlers.
package org.bukkit.event;

public interface Listener {
}
