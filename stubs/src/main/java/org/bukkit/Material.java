// Part of the stand-in for the Bukkit server (stubs/): the item and block types the plugin names.
package org.bukkit;

public enum Material {
    AIR, IRON_AXE, RED_STAINED_GLASS_PANE, GREEN_STAINED_GLASS_PANE, GRAY_STAINED_GLASS_PANE, LEAD, COMPASS,
    TOTEM_OF_UNDYING, BARRIER, PAPER, PLAYER_HEAD, GRASS_BLOCK, LIME_DYE, GRAY_DYE, CLOCK, ZOMBIE_HEAD,
    EMERALD_BLOCK, REDSTONE_BLOCK, ENDER_EYE, NAME_TAG, DIAMOND, GOLD_BLOCK, NETHER_STAR, TNT;

    public static Material matchMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equalsIgnoreCase(name)) { return m; }
        }
        return null;
    }
}
