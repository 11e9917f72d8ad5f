package me.evranex.lastlife;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.*;
import java.util.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerEventsTest {

    @TempDir
    File dir;

    static UUID id(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8));
    }

    void edit(String file, String from, String to) throws Exception {
        Path p = dir.toPath().resolve("plugins/LastLife/" + file);
        Files.writeString(p, Files.readString(p).replace(from, to));
    }

    @Test
    void deathsCostLivesAndKillersAreRecorded() throws Exception {
        Host host = new Host(dir);
        host.run("join Alice", "join Bob", "perm Bob lastlife.manager", "die Alice Bob");
        assertEquals(Map.of(id("Alice"), id("Bob")), host.pluginStatic("listeners.OnPlayerDeath", "killers"));
        String out = host.run("respawn Alice", "die Alice", "respawn Alice", "die Alice", "respawn Alice", "look Alice", "die Alice");
        assertTrue(out.contains("[Alice title] Last Life / You are") && out.contains("[Alice] You have lost your last life"));
        assertTrue(out.contains("Alice: SPECTATOR, health 20.0, at world 0.5 65.0 0.5"));
        host.run("as Bob /lf reload");
        assertEquals(Map.of(), host.pluginStatic("listeners.OnPlayerDeath", "killers"));
        host.run("perm Bob lastlife.bypass", "die Bob", "respawn Bob", "perm Bob lastlife.bypass false",
                "as Bob /lf enable", "die Bob", "stop");
        assertTrue(host.file("data.yml").contains("5a14b3b: 3") && host.file("data.yml").contains("93afe7d7: 0"));
    }

    @Test
    void joinAndRespawnApplyTheConfig() throws Exception {
        new Host(dir).run("join Alice", "stop");
        edit("config.yml", "tp-on-death: false", "tp-on-death: true\ndefault-lives: 2");
        edit("config.yml", "gamemode-on-death: SPECTATOR", "gamemode-on-death: ADVENTURE");
        edit("data.yml", "  x: 0.5", "  x: 100.5");
        edit("data.yml", "93afe7d7: 3", "93afe7d7: 1");
        Host host = new Host(dir);
        String out = host.run("join Alice", "join Dave", "look Alice", "look Dave", "die Alice", "respawn Alice", "look Alice", "stop");
        assertTrue(out.contains("list name: &cAlice, team: thirdlife") && out.contains("list name: &eDave, team: secondlife"));
        assertTrue(out.contains("Alice: ADVENTURE, health 20.0, at world 100.5 65.0 0.5"));
        out = new Host(dir).run("join Alice", "look Alice");
        assertTrue(out.contains("Alice: ADVENTURE") && out.contains("list name: &7Alice, team: spectator"));
    }

    @Test
    void chatLeaveBypassAndRandomJoin() throws Exception {
        Host host = new Host(dir);
        String out = host.run("join Alice", "lf addlife Alice", "lf addlife Alice", "chat Alice hi", "quit Alice");
        assertTrue(out.contains("<&2Alice&r> hi"));
        assertTrue(host.file("data.yml").contains("93afe7d7: 5"));
        out = host.run("join Alice", "perm Alice lastlife.manager", "as Alice /lf enable", "chat Alice hi", "join Carol",
                "perm Carol lastlife.bypass", "quit Carol", "as Alice /lf enable", "join Carol", "look Carol", "chat Carol hi");
        assertTrue(out.contains("<Alice> hi") && out.contains("<Carol> hi") && out.contains("list name: Carol, team: none"));
        edit("config.yml", "random-life-count: false", "random-life-count: true");
        out = host.run("as Alice /lf reload", "join Eve");
        assertTrue(out.matches("(?s).*\\[Eve title\\] [2-6] lives.*"), out);
    }

    @Test
    void giveLifeAndHelp() throws Exception {
        Host host = new Host(dir);
        String out = host.run("join Alice", "join Bob", "join Carol", "givelife Bob", "as Alice /givelife",
                "as Alice /givelife Zed", "as Alice /givelife alice", "as Alice /givelife Bob");
        for (String s : List.of("player only command", "[Alice] /givelife <player>", "[Alice] Invalid player name", "to yourself", "[Bob] You have been given", "[Alice] You gave one of your lives to Bob")) {
            assertTrue(out.contains(s), s);
        }
        out = host.run("lf removelife Carol", "lf removelife Carol", "lf removelife Carol", "as Bob /givelife Carol", "look Carol",
                "lf addlife Bob", "lf addlife Bob", "lf addlife Bob", "as Alice /givelife Bob", "as Carol /givelife Alice",
                "perm Alice lastlife.manager", "as Alice /lf enable", "as Alice /givelife Carol", "as Alice /lf help", "as Alice /lastlife help");
        assertTrue(out.contains("[Carol title] Last Life") && out.contains("Carol: SURVIVAL, health 20.0, at world 0.0 65.0 0.0"));
        assertTrue(out.contains("[Alice] This player already has max lives") && out.contains("[Carol] You do not have enough lives"));
        assertTrue(out.contains("[Alice] LastLife is not enabled"));
        assertEquals(9, out.split("Commands:|/lf setborder <size> -|/lf randomizelife <player\\|@a> -|/givelife <player> -").length);
        host.run("stop");
        String data = host.file("data.yml");
        assertTrue(data.contains("93afe7d7: 2") && data.contains("5a14b3b: 6") && data.contains("e29e82d58: 1"));
    }
}
