// Part of the stand-in for the Bukkit server (stubs/): a shaped crafting recipe (crafted by key on the console).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    public ShapedRecipe shape(String... shape) { return this; }
    public ShapedRecipe setIngredient(char key, Material ingredient) { return this; }
    public NamespacedKey getKey() { return key; }
    public ItemStack getResult() { return result.clone(); }
}
