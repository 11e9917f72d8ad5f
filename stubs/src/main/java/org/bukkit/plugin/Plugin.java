// Part of the stand-in for the Bukkit server (stubs/): a loaded plugin.
package org.bukkit.plugin;

import java.io.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    String getName();
    File getDataFolder();
    InputStream getResource(String filename);
    PluginDescriptionFile getDescription();
    Logger getLogger();
    FileConfiguration getConfig();
    Server getServer();
}
