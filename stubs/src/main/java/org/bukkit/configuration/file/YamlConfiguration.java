// Part of the stand-in for the Bukkit server (stubs/): settings read and written as YAML (SnakeYAML).
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.*;

public class YamlConfiguration extends FileConfiguration {
    public YamlConfiguration() { super(new LinkedHashMap<>()); }

    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.isFile()) { return new YamlConfiguration(); }
        // Read errors and malformed YAML propagate here; Bukkit logs them and returns an empty
        // configuration.
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) { throw new IllegalArgumentException("Cannot read " + file, e); }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        if (new Yaml().load(reader) instanceof Map<?, ?> m) { config.map.putAll(copy(m)); }
        return config;
    }

    @Override
    public String saveToString() {
        if (map.isEmpty()) { return ""; }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(map);
    }
}
