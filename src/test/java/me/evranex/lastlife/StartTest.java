package me.evranex.lastlife;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @TempDir
    File dir;

    @Test
    void consoleAddsALifeAndTheCountIsSaved() throws Exception {
        Host host = new Host(dir);
        assertTrue(host.all().contains("[LastLife] LastLife v1.0.0 [Online]"));
        String out = host.run("join Alice", "lastlife addlife Alice", "look Alice", "stop");
        assertTrue(out.contains("Added life to Alice"));
        assertTrue(out.contains("list name: &2Alice, team: extralife &2"));
        assertTrue(host.file("config.yml").contains("max-lives: 3"));
        assertTrue(host.file("data.yml").contains("10920508-d5d8-3eed-93d2-92f193afe7d7: 4"));
    }
}
