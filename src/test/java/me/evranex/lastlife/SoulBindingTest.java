package me.evranex.lastlife;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoulBindingTest {

    @TempDir
    File dir;

    void soulBinding(Host host, boolean on) throws Exception {
        Files.writeString(new File(dir, "plugins/LastLife/config.yml").toPath(),
                host.file("config.yml").replaceAll("soul-binding: \\w+", "soul-binding: " + on));
        host.run("as Alice /lf reload");
    }

    @Test
    void bindShareHealthAndRestart() throws Exception {
        Host host = new Host(dir);
        String out = host.run("join Alice", "join Bob", "join Carl", "perm Alice lastlife.manager", "as Alice /lf randomizeSoulBindings");
        assertTrue(out.contains("[Alice] Please enable soul binding in your config to use this!"));
        soulBinding(host, true);
        out = host.run("as Alice /lf randomizeSoulBindings");
        assertTrue(out.contains("[Alice] Randomizing soul bindings..."));
        assertEquals(4, out.split("soul bound to").length);
        assertTrue(out.contains("not soul bound to anyone"));
        out = host.run("quit Carl", "as Alice /lf", "click Alice 14", "click Alice 12", "damage Alice 5", "look Bob", "heal Bob 10", "look Alice", "damage Alice 25", "look Bob");
        assertTrue(out.contains("[Alice] You are soul bound to Bob") && out.contains("[Bob] You are soul bound to Alice"));
        assertTrue(out.contains("Bob: SURVIVAL, health 15.0") && out.contains("Alice: SURVIVAL, health 20.0"));
        assertTrue(out.contains("Bob died") && out.contains("team: secondlife"));
        host.run("stop");

        host = new Host(dir);
        host.run("join Alice", "join Bob", "perm Alice lastlife.manager", "damage Bob 3");
        soulBinding(host, false);
        assertTrue(host.run("damage Bob 3", "look Alice").contains("health 17.0"));
        host.run("lf reset", "stop");
        assertFalse(host.file("data.yml").contains("soulbindings"));
    }
}
