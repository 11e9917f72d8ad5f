// Part of the stand-in for PlaceholderAPI (stubs/): fills %identifier_params% through the expansions.
package me.clip.placeholderapi;

import java.util.Locale;
import java.util.regex.*;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public final class PlaceholderAPI {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_ ]+)_([^% ]*)%");

    private static PlaceholderAPIPlugin plugin() {
        return Bukkit.getPluginManager().getPlugin("PlaceholderAPI") instanceof PlaceholderAPIPlugin p ? p : null;
    }

    // Host side (PlaceholderExpansion.register): false when the PlaceholderAPI plugin is not loaded.
    public static boolean registerExpansion(PlaceholderExpansion expansion) {
        PlaceholderAPIPlugin p = plugin();
        if (p == null) { return false; }
        // Stores the expansion at once; PlaceholderAPI also checks canRegister and fires a
        // cancellable ExpansionRegisterEvent first.
        p.expansions.put(expansion.getIdentifier().toLowerCase(Locale.ROOT), expansion);
        return true;
    }

    public static String setPlaceholders(OfflinePlayer player, String text) {
        PlaceholderAPIPlugin p = plugin();
        if (p == null) { return text; }
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            PlaceholderExpansion e = p.expansions.get(m.group(1).toLowerCase(Locale.ROOT));
            String value = e == null ? null : e.onRequest(player, m.group(2));
            m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? m.group() : value));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
