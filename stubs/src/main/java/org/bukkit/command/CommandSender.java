// Part of the stand-in for the Bukkit server (stubs/): who runs a command.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
    String getName();
    boolean hasPermission(String node);
    boolean isPermissionSet(String node);
    boolean isOp();
}
