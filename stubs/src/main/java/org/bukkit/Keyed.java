// Part of the stand-in for the Bukkit server (stubs/): something with a namespaced key.
package org.bukkit;

public interface Keyed {
    NamespacedKey getKey();
}
