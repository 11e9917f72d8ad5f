// Part of the stand-in for the Bukkit server (stubs/): who runs a command.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
    boolean hasPermission(String node);
    boolean isOp();
}
