/*
 * Exercises life counts through the console host. It covers adding and removing lives up to the
 * cap and down to spectator, random counts, the enable toggle with the world border, reloading
 * config and messages, reset, refusals and tab completion, state kept across a restart, and the
 * public API. Players are in offline mode, so their uuids come from id, and put seeds files before
 * a host starts or between runs. Each test that calls start begins with Alice, a manager, and Bob
 * joined.
 */
package me.evranex.lastlife;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LivesTest {

    @TempDir
    File dir;

    /**
     * Builds the uuid Bukkit assigns in offline mode, so the data.yml entries written here match
     * the joined players.
     */
    static UUID id(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    void put(String file, String text) throws Exception {
        // Creates the plugin folder when the host has not run yet, so files can be seeded before
        // start.
        Path p = dir.toPath().resolve("plugins/LastLife/" + file);
        Files.createDirectories(p.getParent());
        Files.writeString(p, text);
    }

    Host start() {
        Host h = new Host(dir);
        h.run("join Alice", "join Bob", "perm Alice lastlife.manager");
        return h;
    }

    @Test
    void addAndRemoveLives() {
        Host h = start();
        // Carl joins and quits to become a known offline player. Bob starts at 3, and three adds
        // reach 6, the cap from max-lives 3, so the fourth add is refused.
        h.run("join Carl", "quit Carl", "as Alice /lf addlife Bob", "as Alice /lf addlife Bob", "as Alice /lf addlife Bob");
        assertTrue(h.run("as Alice /lf addlife Bob").contains("[Alice] This player already has max lives"));
        // Five removals take Bob from 6 to 1, which sends the last-life title.
        String out = h.run("lf removelife Bob", "lf removelife Bob", "lf removelife Bob", "lf removelife Bob", "lf removelife Bob");
        assertTrue(out.contains("[Bob title] Last Life / You are on your last life"));
        // The sixth removal leaves 0 and puts Bob in spectator mode.
        assertTrue(h.run("lf removelife Bob", "look Bob").contains("SPECTATOR"));
        // At 0 a removal is refused; adding a life after damage must bring Bob back in survival
        // with full health at world 0 65 0 and send the last-life title again.
        out = h.run("lf removelife Bob", "damage Bob 5", "lf addlife Bob", "look Bob");
        assertTrue(out.contains("doesn't have any lives to remove") && out.contains("[Bob title] Last Life"));
        assertTrue(out.contains("Bob: SURVIVAL, health 20.0, at world 0.0 65.0 0.0"));
        // An offline player known to the server can gain and lose lives; an unknown name is
        // rejected.
        assertTrue(h.run("lf addlife Carl", "as Alice /lf removelife Carl").contains("[Alice] Removed life from Carl"));
        assertTrue(h.run("lf addlife Dave").contains("Invalid player name"));
        // Bypass blocks changes from both the console and a player, and each is told why.
        out = h.run("perm Bob lastlife.bypass", "lf addlife Bob", "as Alice /lf removelife Bob");
        assertTrue(out.contains("bypass permission\n[Alice] Targeted player has the bypass permission"));
    }

    @Test
    void randomizeLife() {
        Host h = start();
        // Carl's bypass keeps him out of @a and gets a refusal when he is named.
        String out = h.run("join Carl", "perm Carl lastlife.bypass", "as Alice /lf randomizelife @a", "as Alice /lf randomizelife Carl");
        assertTrue(out.contains("[Alice title]") && out.contains("[Bob title]") && !out.contains("[Carl title]"));
        assertTrue(out.contains("[Alice] Carl has bypassed"));
        // With max-lives 3 the cap is 6, so counts are 2 + nextInt(5); 60 rolls miss a given value
        // with chance 0.8^60, about 1.5e-6, so all five values must show.
        String[] lines = new String[60];
        Arrays.fill(lines, "as Alice /lf randomizelife Bob");
        Matcher m = Pattern.compile("\\[Bob title] (\\d+) lives").matcher(h.run(lines));
        Set<String> seen = new TreeSet<>();
        while (m.find()) seen.add(m.group(1));
        assertEquals("[2, 3, 4, 5, 6]", seen.toString());
    }

    @Test
    void enableToggleAndBorder() {
        Host h = start();
        // A set border is centred on 0.5 0.5 with the given size.
        assertTrue(h.run("as Alice /lf setborder 500", "world").contains("border centre 0.5 0.5, size 500.0"));
        // Toggling off clears Bob's team and list colour, and the border reads 6.0E7; a size set
        // while off is kept, and a non-number is rejected.
        String out = h.run("as Alice /lf enable", "look Bob", "as Alice /lf setborder 300", "as Alice /lf setborder abc", "world");
        assertTrue(out.contains("list name: Bob, team: none") && out.contains("Invalid border size") && out.contains("size 6.0E7"));
        // Toggling on again restores the team, the colour and the stored size 300.
        out = h.run("as Alice /lf enable", "look Bob", "world");
        assertTrue(out.contains("list name: &aBob, team: firstlife &a") && out.contains("size 300.0"));
    }

    @Test
    void reloadRereadsSettingsColoursMessagesAndRecipes() throws Exception {
        Host h = start();
        // Bob reaches 6 lives before the config is rewritten.
        h.run("lf addlife Bob", "lf addlife Bob", "lf addlife Bob");
        // Keys missing from this file use the getters' defaults; max-lives 1 makes the cap 4,
        // below Bob's 6, so addlife is refused.
        put("config.yml", "max-lives: 1\ngamemode-on-death: ADVENTURE\ncraftable-life-item: false\ncolors: {extra-life: '&5',"
                + " three-lives: '&9', two-lives: '&6', one-life: '&d', no-lives: '&8'}\n");
        // Editing data.yml before the reload checks that reload reads messages from disk: Bob, who
        // lacks permission, sees the edited refusal.
        put("data.yml", h.file("data.yml").replace("You do", "Nope"));
        String out = h.run("as Alice /lf reload", "as Bob /lf", "recipes", "as Alice /lf addlife Bob");
        assertTrue(out.contains("[Bob] Nope not") && !out.contains("life_item") && out.contains("already has max lives"));
        // Each expected team is paired with its new colour code, its last two characters; each
        // step but the first removes one life, and the list name must carry the same colour.
        String[] teams = {"extralife &5", "firstlife &9", "secondlife &6", "thirdlife &d", "spectator &8"};
        for (String t : teams) {
            out = h.run(t == teams[0] ? "" : "lf removelife Bob", "look Bob");
            assertTrue(out.contains("name: " + t.substring(t.length() - 2) + "Bob, team: " + t), out);
        }
        // The last step reaches the spectator team and the death game mode from config, ADVENTURE.
        assertTrue(out.contains("ADVENTURE"));
    }

    @Test
    void resetFromConsoleAndManager() throws Exception {
        // Seeds a border of 100, counts for three players and a soul binding, so the test can
        // check that reset discards them.
        put("data.yml", "worldborder: 100\nlives: {" + id("Alice") + ": 4, " + id("Bob") + ": 0, " + id("Carl") + ": 2}\n"
                + "soulbindings: {" + id("Alice") + ": " + id("Bob") + "}\n");
        Host h = start();
        // After reset the online players are back at 3 lives on team firstlife, and Bob, who was
        // at 0, returns in survival with full health at 0.5 65 0.5.
        String out = h.run("damage Bob 5", "lf reset", "look Alice", "look Bob");
        assertTrue(out.contains("list name: &aAlice, team: firstlife &a"));
        assertTrue(out.contains("Bob: SURVIVAL, health 20.0, at world 0.5 65.0 0.5") && out.contains("&aBob, team: firstlife"));
        // Random life counts make reset send each online player a title.
        put("config.yml", "random-life-count: true\n");
        out = h.run("as Alice /lf reload", "as Alice /lf reset", "stop");
        assertTrue(out.contains("[Alice] [LastLife] Reset Complete") && out.contains("[Alice title]") && out.contains("[Bob title]"));
        String data = h.file("data.yml");
        // After stop, the border is back to 8000, the offline Carl's count is gone and no soul
        // bindings remain.
        assertTrue(data.contains("worldborder: 8000") && !data.contains(id("Carl").toString()) && !data.contains("soulbindings"));
    }

    @Test
    void refusalsAndTabCompletion() {
        Host h = start();
        // Being op does not give Bob the command here, and randomizelife from the console is
        // refused as player only.
        String out = h.run("op Bob", "as Bob /lf reload", "lf randomizelife Bob");
        assertTrue(out.contains("[Bob] You do not have permission to use this command"));
        assertTrue(out.contains("\nThis is a player only command\n"));
        // Completion lists subcommands by prefix and, for a player argument, online names plus @a.
        out = h.run("tab Alice lf re", "tab Alice lf randomizelife ");
        assertTrue(out.contains("[Alice tab] reload, reset, removeLife\n[Alice tab] Alice, Bob, @a"));
    }

    @Test
    void restartRestoresStateAndUpdatesConfig() throws Exception {
        // A user config with two keys and an old stored version must be updated on start.
        put("config.yml", "max-lives: 5\ntp-on-death: true\n");
        put("data.yml", "version: 0.9.0\n");
        Host h = start();
        // The user's values stay while missing defaults such as colors.no-lives are added, and
        // data.yml takes the running version.
        String config = h.file("config.yml");
        assertTrue(config.contains("max-lives: 5") && config.contains("tp-on-death: true") && config.contains("no-lives: '&7'"));
        assertTrue(h.file("data.yml").contains("version: 1.0.0"));
        // Bob goes to 4 and Alice to 1; the spawn, the border of 200 and the off state are saved
        // at stop.
        h.run("lf addlife Bob", "lf removelife Alice", "lf removelife Alice", "lf removelife Alice", "lf addlife Alice",
                "as Alice /lf setspectatorspawnpoint", "as Alice /lf setborder 200", "as Alice /lf enable", "stop");
        put("data.yml", h.file("data.yml").replace("You do", "Nope"));
        // The restart must restore the off state and the edited message, and after toggling on,
        // Bob's 4 lives put him on extralife.
        h = start();
        String out = h.run("look Bob", "as Bob /lf", "as Alice /lf enable", "look Bob", "world", "stop");
        assertTrue(out.contains("list name: Bob, team: none") && out.contains("[Bob] Nope not"));
        assertTrue(out.contains("list name: &2Bob, team: extralife &2") && out.contains("size 200.0"));
        // The spectator spawn set before the restart is still in data.yml, at x 0.0.
        assertTrue(h.file("data.yml").contains("x: 0.0"));
    }

    @Test
    void apiReadsAndSetsCounts() throws Exception {
        Host h = start();
        // Bob is offline when the API sets his count.
        h.run("quit Bob");
        assertEquals(3, h.api("getPlayerLives", id("Alice")));
        h.api("setLife", Bukkit.getPlayer("Alice"), 5);
        h.api("setOfflinePlayerLife", id("Bob"), 1);
        assertEquals(1, h.api("getPlayerLives", id("Bob")));
        // Bob's stored 1 applies when he joins, giving thirdlife and &c, while Alice's 5 shows as
        // extralife.
        String out = h.run("join Bob", "look Alice", "look Bob");
        assertTrue(out.contains("name: &2Alice, team: extralife") && out.contains("name: &cBob, team: thirdlife"));
    }
}
