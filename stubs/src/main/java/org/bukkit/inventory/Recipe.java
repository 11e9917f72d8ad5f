// Part of the stand-in for the Bukkit server (stubs/): a crafting recipe.
package org.bukkit.inventory;

public interface Recipe {
}
