/*
 * Builds the Extra Life nether star once when the class loads, and registers or drops its shaped
 * crafting recipe under the plugin key life_item according to the craftable-life-item setting.
 */
package me.evranex.lastlife.services;

import java.util.Collections;

import me.evranex.lastlife.LastLife;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomCrafting {

    // The life item; OnPlayerUseLifeItem recognises it with isSimilar
    public static ItemStack lifeItem = createLifeItem();

    private static ItemStack createLifeItem() {
        ItemStack item = new ItemStack(Material.NETHER_STAR);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&c&lExtra Life"));
        meta.setLore(Collections.singletonList(ChatColor.translateAlternateColorCodes('&', "&7Right click to gain a life")));
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Removing the key first lets this run on every reload: with the setting on, the recipe is
     * added back once, and with it off, it stays gone. The layout has gold blocks in the corners,
     * diamonds on the edges and a totem of undying in the centre.
     */
    public static void reloadCustomRecipes() {
        NamespacedKey key = new NamespacedKey(LastLife.getInstance(), "life_item");
        Bukkit.removeRecipe(key);
        if (ConfigManager.isCraftableLifeItemEnabled()) {
            ShapedRecipe recipe = new ShapedRecipe(key, lifeItem);
            recipe.shape("GDG", "DTD", "GDG");
            recipe.setIngredient('G', Material.GOLD_BLOCK);
            recipe.setIngredient('D', Material.DIAMOND);
            recipe.setIngredient('T', Material.TOTEM_OF_UNDYING);
            Bukkit.addRecipe(recipe);
        }
    }
}
