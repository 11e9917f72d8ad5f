/*
 * Drives the plugin's menus through a Host console server, using console lines such as join, perm,
 * as, click and look, and checks what they print. Each test starts its own server on a fresh
 * temporary folder. Host.cancelled builds an InventoryClickEvent on the open view. Raw slots below
 * the top inventory's size land in the menu, and the rest land in the player's own inventory.
 * Clicks in the player's inventory are checked to be cancelled but to do nothing, so menus neither
 * lose nor take items.
 */
package me.evranex.lastlife;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenusTest {

    @TempDir
    File dir;

    /**
     * This prefix marks the look output while the management panel is open; titles keep their '&'
     * codes there.
     */
    static final String MAIN = "open: &8LastLife Management Panel";

    @Test
    void panelOpensEachMenuWhoseItemsStayPut() {
        Host host = new Host(dir);
        // Being op is not enough: without lastlife.manager, /lf answers with the permission
        // message.
        assertTrue(host.run("join Bob", "op Bob", "as Bob /lf", "look Bob").contains("[Bob] You do not have permission to use this command\n"));
        assertTrue(host.run("join Alice", "perm Alice lastlife.manager", "as Alice /lf gui", "look Alice").contains(MAIN));
        // The handlers return before cancelling when the clicked slot is empty, so the player's
        // slot 22 needs an item; raw slot 27 + 22 is that slot below the 27-slot panel.
        host.give("Alice", 22, "TNT");
        assertTrue(host.cancelled("Alice", 0) && host.cancelled("Alice", 27 + 22));
        assertTrue(host.run("look Alice").contains(MAIN));
        // {panel button, menu title, menu size, back button}
        String[][] menus = {{"12", "&8World Settings", "27", "22"}, {"14", "&8General Functions", "27", "22"},
                {"10", "&8Manage Online Players (page 1)", "45", "40"}, {"22", "&8Do you want to &creset &8LastLife?", "45", "10"}};
        for (String[] m : menus) {
            int size = Integer.parseInt(m[2]), back = Integer.parseInt(m[3]);
            assertTrue(host.run("as Alice /lf", "click Alice " + m[0], "look Alice").contains("open: " + m[1]));
            // The player's own slot with the back button's number gets an item too, so clicking it
            // can be shown not to act as Back.
            host.give("Alice", back, "TNT");
            assertTrue(host.cancelled("Alice", size + back) && host.run("look Alice").contains("open: " + m[1]));
            assertTrue(host.cancelled("Alice", back) && host.run("look Alice").contains(MAIN));
        }
    }

    @Test
    void playerListAndManagementActAsTheCommands() {
        Host host = new Host(dir);
        host.run("join Alice", "perm Alice lastlife.manager", "join Bob");
        for (int i = 1; i <= 20; i++) {
            host.run("join P" + i);
        }
        // With 22 players online the list opens, and slot 11, which holds Bob's head, opens his
        // management menu.
        String out = host.run("as Alice /lf", "click Alice 10", "look Alice", "click Alice 26", "look Alice", "click Alice 18", "click Alice 11", "look Alice");
        assertTrue(out.contains("  11: PLAYER_HEAD x1 \"&bBob\"") && out.contains("  10: PLAYER_HEAD x1 \"&bP20\""));
        assertTrue(out.contains("open: &8Manage &bBob") && out.contains("10: PLAYER_HEAD x1 \"&bBob\" lore: &7Lives: &f3"));
        // Add takes Bob's 3 lives to 4, and two removes leave 2, which the look at Bob shows as
        // team secondlife.
        out = host.run("click Alice 12", "look Alice", "click Alice 14", "click Alice 14", "look Bob", "click Alice 16");
        assertTrue(out.contains("[Alice] Added life to Bob") && out.contains("Lives: &f4") && out.contains("team: secondlife"));
        assertTrue(out.contains("[Bob title] ") && out.contains("[Alice] Randomizing Bob's life count..."));
        host.give("Alice", 12, "TNT");
        // Raw slot 39 is the player's slot 12 under the 27-slot menu; clicking it prints nothing,
        // so no life is added.
        assertTrue(host.cancelled("Alice", 0) && host.cancelled("Alice", 27 + 12) && host.run("click Alice 39").isEmpty());
        assertTrue(host.cancelled("Alice", 22) && host.run("look Alice").contains("(page 1)"));
        for (int i = 21; i <= 104; i++) {
            host.run("join P" + i);
        }
        // Alice, Bob and P1 to P104 make 106 online players, one more than the list holds.
        assertTrue(host.run("as Alice /lf", "click Alice 10").contains("[Alice] There is only room for 105 players"));
    }

    @Test
    void menuButtonsActAsTheCommands() {
        Host host = new Host(dir);
        host.run("join Alice", "perm Alice lastlife.manager", "lastlife removelife Alice", "lastlife removelife Alice", "lastlife removelife Alice",
                "lastlife addlife Alice", "as Alice /lf", "click Alice 12");
        String out = host.run("click Alice 11", "world", "as Alice /lf", "click Alice 12", "click Alice 15");
        assertTrue(out.contains("spawn world 0.0 65.0 0.0, border centre 0.0 0.0") && out.contains("[Alice] This command has not been enabled"));
        // Slot 16 toggles: the world output shows a border size of 6.0E7 while disabled and 8000.0
        // after enabling again.
        out = host.run("as Alice /lf", "click Alice 16", "look Alice", "world", "click Alice 16", "world");
        assertTrue(out.contains("disabled successfully") && out.contains("16: GRAY_DYE x1 \"&7&lDisabled\"") && out.contains("size 6.0E7"));
        assertTrue(out.contains("enabled successfully") && out.endsWith("size 8000.0\n"));
        // 22 opens the reset confirmation, and 14 there confirms; the reset puts Alice back on
        // team firstlife.
        out = host.run("click Alice 22", "click Alice 14", "look Alice");
        assertTrue(out.contains("[Alice] [LastLife] Reset Complete") && out.contains("team: firstlife"));
        out = host.run("as Alice /lf", "click Alice 14", "click Alice 14", "as Alice /lf", "click Alice 14", "click Alice 16");
        assertTrue(out.contains("[Alice] [LastLife] Reload finished") && out.contains("[Alice title] ") && out.contains("Randomizing all online players"));
    }
}
