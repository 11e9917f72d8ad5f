/*
 * Turns a two-character ampersand code such as "&a" into the matching Bukkit ChatColor through a
 * chain of case-insensitive comparisons. Codes &0 to &f give colors, &k to &o give text styles, &r
 * resets, and any other input falls back to white.
 */
package me.evranex.lastlife.util;

import org.bukkit.ChatColor;

public class BukkitColorCodeConverter {

    public static ChatColor getChatColor(String colorCode) {
        // The whole string must equal a code, so "&a" and "&A" both match but "&a " or "a" fall
        // through to the default. A null argument throws NullPointerException at this first call.
        if (colorCode.equalsIgnoreCase("&0")) {
            return ChatColor.BLACK;
        } else if (colorCode.equalsIgnoreCase("&1")) {
            return ChatColor.DARK_BLUE;
        } else if (colorCode.equalsIgnoreCase("&2")) {
           return ChatColor.DARK_GREEN;
        } else if (colorCode.equalsIgnoreCase("&3")) {
            return ChatColor.DARK_AQUA;
        } else if (colorCode.equalsIgnoreCase("&4")) {
            return ChatColor.DARK_RED;
        } else if (colorCode.equalsIgnoreCase("&5")) {
            return ChatColor.DARK_PURPLE;
        } else if (colorCode.equalsIgnoreCase("&6")) {
            return ChatColor.GOLD;
        } else if (colorCode.equalsIgnoreCase("&7")) {
            return ChatColor.GRAY;
        } else if (colorCode.equalsIgnoreCase("&8")) {
            return ChatColor.DARK_GRAY;
        } else if (colorCode.equalsIgnoreCase("&9")) {
            return ChatColor.BLUE;
        } else if (colorCode.equalsIgnoreCase("&a")) {
            // After 9 the letters a to f continue the color sequence, and because the comparison
            // ignores case, "&A" to "&F" match as well.
            return ChatColor.GREEN;
        } else if (colorCode.equalsIgnoreCase("&b")) {
            return ChatColor.AQUA;
        } else if (colorCode.equalsIgnoreCase("&c")) {
            return ChatColor.RED;
        } else if (colorCode.equalsIgnoreCase("&d")) {
            return ChatColor.LIGHT_PURPLE;
        } else if (colorCode.equalsIgnoreCase("&e")) {
            return ChatColor.YELLOW;
        } else if (colorCode.equalsIgnoreCase("&f")) {
            return ChatColor.WHITE;
        } else if (colorCode.equalsIgnoreCase("&k")) {
            // From here on the codes give formatting styles, not colors.
            return ChatColor.MAGIC;
        } else if (colorCode.equalsIgnoreCase("&l")) {
            return ChatColor.BOLD;
        } else if (colorCode.equalsIgnoreCase("&m")) {
            return ChatColor.STRIKETHROUGH;
        } else if (colorCode.equalsIgnoreCase("&n")) {
            return ChatColor.UNDERLINE;
        } else if (colorCode.equalsIgnoreCase("&o")) {
            return ChatColor.ITALIC;
        } else if (colorCode.equalsIgnoreCase("&r")) {
            return ChatColor.RESET;
        } else {
            // Unknown input, including an empty string or a different prefix such as "§a", returns
            // WHITE, the same result as "&f". A caller therefore cannot tell an unrecognised code
            // from an explicit white.
            return ChatColor.WHITE;
        }
    }

}
