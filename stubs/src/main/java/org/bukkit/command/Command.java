// Part of the stand-in for the Bukkit server (stubs/): a command (a PluginCommand holds what plugin.yml says of it).
package org.bukkit.command;

public class Command {
}
