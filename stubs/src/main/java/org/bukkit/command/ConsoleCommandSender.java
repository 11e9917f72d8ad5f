// Part of the stand-in for the Bukkit server (stubs/): the server console as a command sender.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
