/*
 * Holds each message's default and its current text, which DataManager.loadMessages may replace;
 * message() translates & colour codes on every read, so the stored text keeps the & form.
 */
package me.evranex.lastlife.services;

import org.bukkit.ChatColor;

// Texts an admin can change under messages.<CONSTANT> in data.yml (see DataManager.loadMessages)
public enum Messages {
    NO_COMMAND_PERMISSION("&cYou do not have permission to use this command"),
    LASTLIFE_WARNING_MAIN("&cLast Life"),
    LASTLIFE_WARNING_SUB("&7You are on your last life");

    private final String defaultMessage;
    private String message;

    Messages(String defaultMessage) {
        this.defaultMessage = defaultMessage;
        this.message = defaultMessage;
    }

    public String message() {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public String getDefaultMessage() {
        return defaultMessage;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
