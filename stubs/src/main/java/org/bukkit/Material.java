// Part of the stand-in for the Bukkit server (stubs/): the item and block types the plugin names.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, IRON_AXE, RED_STAINED_GLASS_PANE, GREEN_STAINED_GLASS_PANE, GRAY_STAINED_GLASS_PANE, LEAD, COMPASS,
    TOTEM_OF_UNDYING, BARRIER, PAPER, PLAYER_HEAD, GRASS_BLOCK, LIME_DYE, GRAY_DYE, CLOCK, ZOMBIE_HEAD,
    EMERALD_BLOCK, REDSTONE_BLOCK, ENDER_EYE, BEACON, ANVIL, RED_DYE, NAME_TAG, DIAMOND, GOLD_INGOT, GOLD_BLOCK,
    DIAMOND_BLOCK, NETHER_STAR, TNT, RED_BED, DIRT, IRON_INGOT;

    public static Material matchMaterial(String name) {
        String n = name.trim().toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "").replaceAll("[ -]", "_");
        for (Material m : values()) {
            if (m.name().equals(n)) { return m; }
        }
        return null;
    }
}
