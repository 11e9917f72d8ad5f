/*
 * Tests the Extra Life item: its recipe must follow craftable-life-item on each reload, and using
 * it grants a life only below the cap, only for the real item and only while the game is enabled.
 */
package me.evranex.lastlife;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LifeItemTest {

    @TempDir
    File dir;

    @Test
    void recipeFollowsTheSettingOnReload() throws Exception {
        Host host = new Host(dir);
        // Two reloads in a row must still list the recipe once, which relies on CustomCrafting
        // removing the key before adding it.
        assertTrue(host.run("join Alice", "perm Alice lastlife.manager", "as Alice /lf reload", "as Alice /lf reload", "recipes")
                .endsWith("recipes: lastlife:life_item\n"));
        Files.writeString(new File(dir, "plugins/LastLife/config.yml").toPath(),
                host.file("config.yml").replace("craftable-life-item: true", "craftable-life-item: false"));
        // An empty list after this reload shows the old recipe was removed and not added back.
        assertTrue(host.run("as Alice /lf reload", "recipes").endsWith("recipes: \n"));
    }

    @Test
    void usingTheItemGivesALifeBelowTheCapOnly() {
        Host host = new Host(dir);
        // Alice starts at 3, so using the crafted item takes her to 4 and uses it up; the
        // placeholder prints the new count.
        String out = host.run("join Alice", "craft Alice life_item", "use Alice", "look Alice", "papi Alice %lastlife_lives%");
        assertTrue(out.contains("[Alice] You have gained a life") && out.contains("held: nothing") && out.endsWith("\n4\n"));
        // Two addlife calls bring her to 6, the default cap of max-lives 3 plus 3, so the next use
        // is refused and the item stays in hand.
        out = host.run("lastlife addlife Alice", "lastlife addlife Alice", "craft Alice life_item", "use Alice", "look Alice");
        assertTrue(out.contains("[Alice] You already have max lives") && out.contains("held: NETHER_STAR x1 \"&c&lExtra Life\""));
        // A plain nether star is not similar to the life item, so using it after the removal from
        // 6 to 5 must grant nothing.
        host.give("Alice", 0, "NETHER_STAR");
        out = host.run("lastlife removelife Alice", "use Alice", "perm Alice lastlife.manager", "craft Alice life_item",
                "as Alice /lf enable", "use Alice", "look Alice", "papi Alice %lastlife_lives%");
        assertFalse(out.contains("gained"));
        // The toggle to off before the second use means neither use grants a life, leaving the
        // count at 5 and the crafted item held.
        assertTrue(out.contains("held: NETHER_STAR x1 \"&c&lExtra Life\"") && out.endsWith("\n5\n"));
    }
}
