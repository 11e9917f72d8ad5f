// Part of the stand-in for the Bukkit server (stubs/): a callback taking one value.
package org.bukkit.util;

public interface Consumer<T> {
    void accept(T t);
}
