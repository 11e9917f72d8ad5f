// Part of the stand-in for the Bukkit server (stubs/): the base of all events.
package org.bukkit.event;

public abstract class Event {
}
