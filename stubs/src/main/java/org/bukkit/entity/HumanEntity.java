// Part of the stand-in for the Bukkit server (stubs/): a human entity (a player).
package org.bukkit.entity;

public interface HumanEntity extends Entity {
}
