package me.evranex.lastlife;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlaceholdersTest {

    @TempDir
    File dir;

    @Test
    void livesPlaceholderFollowsTheCount() {
        Host host = new Host(dir);
        assertTrue(host.all().contains("[LastLife] LastLife Detected and implemented PlaceHolderAPI"));
        assertEquals("Alice joined the game\n3 lives\n", host.run("join Alice", "papi Alice %lastlife_lives% lives"));
        assertTrue(host.run("lastlife addlife Alice", "papi Alice %lastlife_lives%").endsWith("\n4\n"));
        assertTrue(host.run("lastlife removelife Alice", "lastlife removelife Alice", "papi Alice %lastlife_lives%").endsWith("\n2\n"));
    }

    @Test
    void withoutPlaceholderApiThePluginStillWorks() {
        Host host = new Host(dir, false);
        assertTrue(host.all().contains("[LastLife] LastLife v1.0.0 [Online]"));
        assertTrue(host.all().contains("PlaceHolderAPI not detected, some LastLife plugin features will not be available"));
        assertFalse(host.all().contains("Error"));
        assertTrue(host.run("join Alice", "lastlife addlife Alice", "look Alice").contains("team: extralife"));
    }
}
