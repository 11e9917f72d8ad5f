/*
 * Drives the boogeyman feature end to end through the console host and asserts on the chat lines,
 * titles and files it prints. The first test covers a pick from the console and from a manager,
 * the countdown titles, the cure after a kill, and the refusals when everyone bypasses or the
 * feature is off in config. The second turns on auto pick through the menu, checks that the pick
 * waits for the hour interval, and starts new hosts on the same folder. That shows the settings
 * and the boogeyman survive a restart, and that a joining player still gets the countdown.
 */
package me.evranex.lastlife;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BoogeymanTest {

    @TempDir
    File dir;

    @Test
    void pickCureParticlesAndRefusals() throws Exception {
        Host host = new Host(dir);
        host.run("join Alice", "join Bob", "perm Alice lastlife.manager", "perm Alice lastlife.bypass");
        // Alice holds lastlife.bypass, so the countdown titles reach her but she is told she is
        // not the boogeyman and gets no chat line; Bob, the only other player, must be picked.
        String out = host.run("lf pickboogeymen", "as Alice /lf pickboogeymen", "tick 59", "tick", "look Bob",
                "as Alice /lf reload", "as Alice /lf reload", "tick 97", "look Bob");
        assertTrue(out.contains("Choosing a new Boogeyman...\n[Alice title] 3 / Choosing the Boogeyman...\n[Bob title] 3"));
        assertFalse(out.contains("[Alice] Choosing"));
        assertTrue(out.contains("[Bob title] 1 /"));
        assertTrue(out.contains("[Alice title] You are NOT the Boogeyman"));
        assertTrue(out.contains("[Bob title] You are the Boogeyman / You must kill a player"));
        assertTrue(out.contains("particles 20\n") && out.contains("particles 120\n"));
        out = host.run("die Alice Bob", "lf pickboogeymen", "tick 80");
        assertTrue(out.contains("[Bob] You have been cured of being the Boogeyman"));
        assertTrue(out.contains("Choosing a new Boogeyman") && out.contains("[Bob title] You are the Boogeyman"));
        // With Bob also bypassing, no one is eligible, and the refusal is shown to Bob.
        out = host.run("perm Bob lastlife.bypass", "lf pickboogeymen", "tick 80");
        assertTrue(out.contains("[Bob] No one could be chosen as the Boogeyman"));
        File config = new File(dir, "plugins/LastLife/config.yml");
        // The feature is switched off by rewriting config.yml on disk, so the following reload
        // must make pickboogeymen refuse.
        Files.writeString(config.toPath(), host.file("config.yml").replace("boogeyman: true", "boogeyman: false"));
        out = host.run("as Alice /lf reload", "lf pickboogeymen", "stop");
        assertTrue(out.contains("Please enable the boogeyman in your config to use this"));
        // stop saves data.yml, so the stage held in memory can be checked in the file.
        assertTrue(host.file("data.yml").contains("stage: 1\n"));
    }

    @Test
    void menuAutoPickAndRestarts() throws Exception {
        Host host = new Host(dir);
        // Opens the /lf menu as the manager and clicks through to the page whose items the later
        // assertions read; reused after each restart.
        String[] menu = {"join Alice", "join Bob", "perm Alice lastlife.manager", "perm Alice lastlife.bypass", "as Alice /lf", "click Alice 14", "click Alice 10"};
        host.run(menu);
        // The menu must end up showing auto pick on, a 1-hour interval, at most 2 boogeymen and no
        // current boogeyman.
        String out = host.run("click Alice 11", "click Alice 15 right", "click Alice 15 right", "click Alice 15 right", "click Alice 16", "look Alice");
        assertTrue(out.contains("Auto Pick: On") && out.contains("Interval: &f1 hours") && out.contains("Most Boogeymen: &f2"));
        assertTrue(out.contains("Current Boogeymen\" lore: &8None"));
        // An hour is 72000 ticks at 20 ticks a second: 71990 ticks stay short of it and the next
        // 80 pass it, so the pick must start only then.
        out = host.run("tick 71990");
        assertFalse(out.contains("Choosing"));
        out = host.run("tick 80", "as Alice /lf", "click Alice 14", "click Alice 10", "look Alice", "click Alice 22", "look Alice");
        assertTrue(out.contains("[Bob title] 3 / Choosing") && out.contains("[Bob title] You are the Boogeyman"));
        assertTrue(out.contains("lore: &cBob\n") && out.contains("open: &8General Functions"));
        out = host.run("click Alice 10", "click Alice 10", "tick 70", "stop");
        assertTrue(out.contains("[Alice] Choosing new Boogeymen...\n") && out.contains("[Bob title] You are the Boogeyman"));

        host = new Host(dir);
        out = host.run(menu);
        // The restarted host must read auto pick, the interval, the maximum and Bob as boogeyman
        // back from data.yml, and pick again once 72070 ticks pass.
        out = host.run("look Alice", "tick 72070", "die Alice Bob", "stop");
        assertTrue(out.contains("Auto Pick: On") && out.contains("&f1 hours") && out.contains("Boogeymen: &f2") && out.contains("lore: &cBob\n"));
        assertTrue(out.contains("[Bob title] 3 / Choosing") && out.contains("[Bob] You have been cured"));
        // DataManager writes BoogeymenManager.cycle under boogeyman.cycle, so this checks the
        // value reached in this run made it into the file at stop.
        assertTrue(host.file("data.yml").contains("cycle: 2\n"));

        host = new Host(dir);
        // A third start on the same folder must greet a joining Bob with the countdown title.
        assertTrue(host.run("join Bob").contains("[Bob title] 3 / Choosing the Boogeyman..."));
    }
}
