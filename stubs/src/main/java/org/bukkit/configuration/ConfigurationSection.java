// Part of the stand-in for the Bukkit server (stubs/): nested key/value settings with dotted paths.
package org.bukkit.configuration;

import java.util.*;

/**
 * Keeps settings as nested maps of plain Java values and walks a dotted path through them; get
 * hands back a nested map as it is, unlike Bukkit, which gives a ConfigurationSection there.
 */
public class ConfigurationSection {
    protected final Map<String, Object> map;

    protected ConfigurationSection(Map<String, Object> map) { this.map = map; }

    @SuppressWarnings("unchecked")
    public Object get(String path) {
        // An empty path looks up the key "" here, unlike Bukkit, which returns the section itself.
        Object here = map;
        for (String part : path.split("\\.")) {
            if (!(here instanceof Map)) { return null; }
            here = ((Map<String, Object>) here).get(part);
        }
        return here;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> here = map;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = here.get(parts[i]);
            if (!(next instanceof Map)) {
                if (value == null) { return; }
                next = new LinkedHashMap<String, Object>();
                here.put(parts[i], next);
            }
            here = (Map<String, Object>) next;
        }
        if (value == null) {
            here.remove(parts[parts.length - 1]);
        } else {
            here.put(parts[parts.length - 1], value);
        }
    }

    // Nested maps become LinkedHashMaps with String keys (as read from YAML).
    protected static Map<String, Object> copy(Map<?, ?> m) {
        Map<String, Object> result = new LinkedHashMap<>();
        m.forEach((k, v) -> result.put(String.valueOf(k), v instanceof Map<?, ?> n ? copy(n) : v));
        return result;
    }

    public boolean contains(String path) { return get(path) != null; }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        addKeys(keys, "", map, deep);
        return keys;
    }

    @SuppressWarnings("unchecked")
    private static void addKeys(Set<String> keys, String prefix, Map<String, Object> m, boolean deep) {
        m.forEach((k, v) -> {
            keys.add(prefix + k);
            if (deep && v instanceof Map) { addKeys(keys, prefix + k + ".", (Map<String, Object>) v, true); }
        });
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map m ? new ConfigurationSection(m) : null;
    }

    public boolean isConfigurationSection(String path) { return get(path) instanceof Map; }
    public int getInt(String path) { return getInt(path, 0); }
    public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }
    public String getString(String path) { return getString(path, null); }

    public String getString(String path, String def) {
        Object v = get(path);
        return v == null || v instanceof Map ? def : String.valueOf(v);
    }

    public double getDouble(String path) { return get(path) instanceof Number n ? n.doubleValue() : 0; }

    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        if (get(path) instanceof List<?> list) {
            for (Object o : list) {
                if (o != null && !(o instanceof Map) && !(o instanceof List)) { result.add(String.valueOf(o)); }
            }
        }
        return result;
    }
}
