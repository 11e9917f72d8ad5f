package me.evranex.lastlife.commands;

import me.evranex.lastlife.LastLife;
import me.evranex.lastlife.services.LifeManager;
import me.evranex.lastlife.services.Messages;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /givelife: a player gives one of their own lives to an online player.
 */
public class GiveLifeCommand implements CommandExecutor {

    public GiveLifeCommand() {
        // The command must be declared as givelife in plugin.yml, since getCommand returns null
        // otherwise.
        LastLife.getInstance().getCommand("givelife").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "This is a player only command");
            return true;
        }
        Player p = (Player) sender;

        // false makes Bukkit send the usage text.
        if (args.length == 0) {
            return false;
        }

        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            p.sendMessage(ChatColor.RED + "Invalid player name");
            return true;
        }
        if (target == p) {
            p.sendMessage(ChatColor.RED + "You cannot give a life to yourself");
            return true;
        }
        if (!LastLife.enable) {
            p.sendMessage(ChatColor.RED + "LastLife is not enabled");
            return true;
        }
        if (!LastLife.lives.containsKey(p.getUniqueId()) || LastLife.lives.get(p.getUniqueId()) <= 1) {
            p.sendMessage(ChatColor.RED + "You do not have enough lives to give one away");
            return true;
        }
        // The target checks come before the giver loses a life, as addlife would refuse them after.
        if (target.hasPermission("lastlife.bypass")) {
            p.sendMessage(ChatColor.RED + "Targeted player has the bypass permission");
            return true;
        }
        // A target without an entry counts as at the cap, since addlife would start them there.
        if (!LastLife.lives.containsKey(target.getUniqueId()) || LastLife.lives.get(target.getUniqueId()) >= LifeManager.lifeCap()) {
            p.sendMessage(ChatColor.RED + "This player already has max lives");
            return true;
        }

        int count = LastLife.lives.get(p.getUniqueId()) - 1;
        LifeManager.setLife(p, count);
        if (count == 1) {
            p.sendTitle(Messages.LASTLIFE_WARNING_MAIN.message(), Messages.LASTLIFE_WARNING_SUB.message(), 10, 70, 10);
        }

        // The live /lastlife executor's own code, so a target at 0 comes back as addlife brings
        // them back; it tells both players.
        ((LastLifeCommand) LastLife.getInstance().getCommand("lastlife").getExecutor()).addLifeToOnlinePlayer(p, target);
        p.sendMessage(ChatColor.GREEN + "You gave one of your lives to " + ChatColor.GOLD + target.getName());
        return true;
    }

}
