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
}
