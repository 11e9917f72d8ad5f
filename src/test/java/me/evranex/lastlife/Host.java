package me.evranex.lastlife;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import host.Console;

/**
 * Runs the plugin as the console server loads it: each Host is a server start on its folder, so a
 * second Host on the same folder is a restart.
 */
public class Host {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Console console;
    public final File folder;

    public Host(File folder) {
        this(folder, true);
    }

    public Host(File folder, boolean placeholderApi) {
        this.folder = folder;
        console = new Console(folder, new File("target/classes"), placeholderApi, new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    /** Runs the lines and returns what they printed. */
    public String run(String... lines) {
        int start = out.size();
        for (String line : lines) {
            console.line(line);
        }
        byte[] all = out.toByteArray();
        return new String(all, start, all.length - start, StandardCharsets.UTF_8);
    }

    /** All that the server printed since it started, the enable log included. */
    public String all() {
        return out.toString(StandardCharsets.UTF_8);
    }

    /** A file of the plugin's data folder. */
    public String file(String name) throws Exception {
        return java.nio.file.Files.readString(new File(folder, "plugins/LastLife/" + name).toPath());
    }

    /** A public static field of a plugin class (e.g. "listeners.OnPlayerDeath", "killers"), read through the plugin's loader. */
    public Object pluginStatic(String cls, String field) throws Exception {
        ClassLoader l = console.getServer().getPluginManager().getPlugin("LastLife").getClass().getClassLoader();
        return Class.forName("me.evranex.lastlife." + cls, true, l).getField(field).get(null);
    }

    /** Puts a plain item of that material in the player's inventory slot (0 is the hand). */
    public void give(String name, int slot, String material) {
        console.getServer().getPlayer(name).getInventory().setItem(slot, new org.bukkit.inventory.ItemStack(org.bukkit.Material.valueOf(material)));
    }

    /** Clicks SLOT as the console's click does; true when the plugin cancelled it (nothing is taken). */
    public boolean cancelled(String name, int slot) {
        org.bukkit.entity.Player p = console.getServer().getPlayer(name);
        org.bukkit.inventory.InventoryView v = p.getOpenInventory();
        int top = v.getTopInventory().getSize();
        var e = new org.bukkit.event.inventory.InventoryClickEvent(v, p, slot < top ? v.getTopInventory() : v.getBottomInventory(), slot < top ? slot : slot - top, false);
        console.getServer().getPluginManager().callEvent(e);
        return e.isCancelled();
    }

    /** Calls METHOD of LastLife.getApi() as another plugin would, through the plugin's class. */
    public Object api(String method, Object... args) throws Exception {
        Object api = console.getServer().getPluginManager().getPlugin("LastLife").getClass().getMethod("getApi").invoke(null);
        for (java.lang.reflect.Method m : api.getClass().getMethods()) {
            if (m.getName().equals(method)) return m.invoke(api, args);
        }
        throw new NoSuchMethodException(method);
    }
}
