// Part of the stand-in for the Bukkit server (stubs/): a command declared in a plugin's plugin.yml.
package org.bukkit.command;

import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PluginCommand extends Command {
    private final String name;
    private final String usage;
    private final List<String> aliases;
    private CommandExecutor executor;
    private TabCompleter completer;

    // Host side: made by the plugin from its plugin.yml (usage may be null).
    public PluginCommand(String name, String usage, List<String> aliases) {
        this.name = name;
        this.usage = usage;
        this.aliases = aliases;
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public CommandExecutor getExecutor() { return executor; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

    // Host side: runs the executor; sends the usage (<command> = the label) when it returns false.
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean ok = executor != null && executor.onCommand(sender, this, label, args);
        if (!ok && usage != null) {
            for (String line : usage.replace("<command>", label).split("\n")) { sender.sendMessage(line); }
        }
        return ok;
    }

    // Host side: asks the tab completer; null means the online players' names.
    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        List<String> offered = completer == null ? null : completer.onTabComplete(sender, this, label, args);
        if (offered == null) {
            String typed = args.length == 0 ? "" : args[args.length - 1].toLowerCase(Locale.ROOT);
            offered = new ArrayList<>();
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (p.getName().toLowerCase(Locale.ROOT).startsWith(typed)) { offered.add(p.getName()); }
            }
        }
        return offered;
    }

    // Host side: whether this command is called so, by name or alias (case-insensitive).
    public boolean isCalled(String label) {
        return name.equalsIgnoreCase(label) || aliases.stream().anyMatch(label::equalsIgnoreCase);
    }
}
