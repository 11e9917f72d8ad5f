// Part of the stand-in for the Bukkit server (stubs/): a loaded plugin.
package org.bukkit.plugin;

import java.io.InputStream;

public interface Plugin {
    String getName();
    InputStream getResource(String filename);
    PluginDescriptionFile getDescription();
}
