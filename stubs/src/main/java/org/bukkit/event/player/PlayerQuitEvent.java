// Part of the stand-in for the Bukkit server (stubs/): a player leaves.
package org.bukkit.event.player;

import org.bukkit.event.Event;

public class PlayerQuitEvent extends Event {
}
