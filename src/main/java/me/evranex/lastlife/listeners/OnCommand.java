/*
 * Listens to every command a player types before it runs. An exact help request from a holder of
 * lastlife.manager gets the command list sent to that player. The event is left as it was, so the
 * command then runs on as usual.
 */
package me.evranex.lastlife.listeners;

import me.evranex.lastlife.LastLife;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Answers /lastlife help and /lf help, which LastLifeCommand itself ends without any text.
 */
public class OnCommand implements Listener {

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent evt) {
        Player p = evt.getPlayer();
        // The message holds the leading slash and any arguments. It must equal one of the two
        // strings as a whole, with case ignored: "/LF HELP" matches, but "/lf help 2" or "/lf
        // help" with two spaces does not.
        String msg = evt.getMessage();

        // Not cancelled, so the command still runs and ends silently.
        if((msg.equalsIgnoreCase("/lastlife help") || msg.equalsIgnoreCase("/lf help")) && p.hasPermission("lastlife.manager")) {
            // Only the header carries the plugin prefix; each command line after it is gold with a
            // gray description.
            p.sendMessage(LastLife.prefix + " Commands:");
            p.sendMessage(ChatColor.GOLD + "/lf gui" + ChatColor.GRAY + " - open the management panel");
            p.sendMessage(ChatColor.GOLD + "/lf enable" + ChatColor.GRAY + " - enable or disable LastLife");
            p.sendMessage(ChatColor.GOLD + "/lf reload" + ChatColor.GRAY + " - reload the config");
            p.sendMessage(ChatColor.GOLD + "/lf reset" + ChatColor.GRAY + " - reset LastLife");
            p.sendMessage(ChatColor.GOLD + "/lf setspawn" + ChatColor.GRAY + " - set the world spawn here");
            p.sendMessage(ChatColor.GOLD + "/lf setspectatorspawnpoint" + ChatColor.GRAY + " - set the spectator spawn here");
            p.sendMessage(ChatColor.GOLD + "/lf setborder <size>" + ChatColor.GRAY + " - set the world border size");
            p.sendMessage(ChatColor.GOLD + "/lf addlife <player>" + ChatColor.GRAY + " - give a player a life");
            p.sendMessage(ChatColor.GOLD + "/lf removelife <player>" + ChatColor.GRAY + " - take a life from a player");
            p.sendMessage(ChatColor.GOLD + "/lf randomizelife <player|@a>" + ChatColor.GRAY + " - give a random life count");
            p.sendMessage(ChatColor.GOLD + "/lf pickboogeymen" + ChatColor.GRAY + " - choose the Boogeyman now");
            p.sendMessage(ChatColor.GOLD + "/lf randomizeSoulBindings" + ChatColor.GRAY + " - pair players at random");
            p.sendMessage(ChatColor.GOLD + "/lf help" + ChatColor.GRAY + " - show this list");
            // Listed here although /givelife is its own command rather than a /lf subcommand.
            p.sendMessage(ChatColor.GOLD + "/givelife <player>" + ChatColor.GRAY + " - give one of your lives to a player");
        }
    }

}
