// Part of the stand-in for the Bukkit server (stubs/): what a plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Map<String, Object>> commands;
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final List<String> softDepend;

    // Host side: reads a plugin.yml.
    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> yml = new Yaml().load(stream);
        name = String.valueOf(yml.get("name"));
        version = String.valueOf(yml.get("version"));
        main = String.valueOf(yml.get("main"));
        commands = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
        Map<String, Map<String, Object>> perms = (Map<String, Map<String, Object>>) yml.getOrDefault("permissions", Map.of());
        perms.forEach((k, v) -> permissionDefaults.put(k.toLowerCase(), String.valueOf(v.getOrDefault("default", "op"))));
        softDepend = (List<String>) yml.getOrDefault("softdepend", List.of());
    }

    // Host side: a description made in code (no plugin.yml).
    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.commands = Map.of();
        this.softDepend = List.of();
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    // Host side.
    public String getMain() { return main; }
    // Host side: command name -> its plugin.yml entries (aliases, usage, ...).
    public Map<String, Map<String, Object>> getCommands() { return commands; }
    // Host side.
    public List<String> getSoftDepend() { return softDepend; }
    // Host side: the declared default (op, not op, true, false) of a permission, or null if undeclared.
    public String getPermissionDefault(String node) { return permissionDefaults.get(node.toLowerCase()); }
}
