/*
 * Runs the /lastlife command (accepted under the labels LastLife or lf) and offers tab completion
 * for it. It toggles the game on and off, reloads and resets it, and edits world spawn and border
 * settings. It also adds, removes and randomizes each player's life count, and triggers boogeyman
 * and soul-binding picks. Players must hold lastlife.manager, and the console may run only
 * addlife, removelife, reset and pickboogeymen. Player-only subcommands are handled first, and
 * anything not answered there falls through to handling shared with the console. All game state
 * lives in static fields of LastLife and BoogeymenManager, so changes made here are seen by the
 * rest of the plugin at once.
 */
package me.evranex.lastlife.commands;

import java.util.ArrayList;
import java.util.List;

import me.evranex.lastlife.GUI.MainGUI;
import me.evranex.lastlife.LastLife;
import me.evranex.lastlife.services.BoogeymenManager;
import me.evranex.lastlife.services.ConfigManager;
import me.evranex.lastlife.services.LifeManager;
import me.evranex.lastlife.services.Messages;
import me.evranex.lastlife.services.SoulBindManager;
import me.evranex.lastlife.util.StringManipulator;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * One instance acts as both executor and tab completer; the completion lists it keeps are instance
 * fields reused across calls.
 */
public class LastLifeCommand implements CommandExecutor, TabCompleter {

    /**
     * Registers itself on the plugin's "lastlife" command, so it must be built after the plugin
     * instance exists and the command is declared, or getCommand yields nothing to register on.
     */
    public LastLifeCommand() {
        LastLife.getInstance().getCommand("lastlife").setExecutor(this);
        LastLife.getInstance().getCommand("lastlife").setTabCompleter(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Bukkit passes the alias that was typed, so any other alias ends at the final return
        // false.
        if (label.equalsIgnoreCase("LastLife") || label.equalsIgnoreCase("lf")) {

            if (sender instanceof Player) {
                Player p = (Player) sender;
                World w = p.getWorld();

                // Both checks must pass: the node has to be explicitly set on the player and
                // granted, so a permission that holds only by default is refused.
                if (!p.hasPermission("lastlife.manager") || !p.isPermissionSet("lastlife.manager")) {
                    p.sendMessage(Messages.NO_COMMAND_PERMISSION.message());
                    return true;
                }

                //Open main GUI when player only types /lastlife or /lastlife gui
                if (args.length == 0 || (args.length == 1 && args[0].equalsIgnoreCase("gui"))) {
                    MainGUI.openMainMenu(p);
                    return true;
                }

                //Handle single word commands
                if (args.length == 1) {
                    // -- Enable/disable --
                    if (args[0].equalsIgnoreCase("enable")) {
                        if (!LastLife.enable) {
                            LastLife.enable = true;
                            // The flag is set before the reload, and the border is then centred on
                            // the spawn and sized from the stored worldborder value, so a size
                            // chosen with setborder while disabled takes effect here.
                            LastLife.getInstance().reload();
                            w.getWorldBorder().setCenter(w.getSpawnLocation());
                            w.getWorldBorder().setSize(LastLife.worldborder);

                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', LastLife.prefix + " enabled successfully"));
                            return true;
                        } else {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', LastLife.prefix + " disabled successfully"));
                            // 60000000 is the largest border size the game allows, which in effect
                            // removes the border.
                            w.getWorldBorder().setSize(60000000);
                            // Only players online right now are taken out of the five life teams
                            // and get their tab-list name restored; entries for offline players
                            // stay on the scoreboard.
                            for (Player all : Bukkit.getOnlinePlayers()) {
                                if (LastLife.scoreboard.getTeam("extralife").getEntries().contains(all.getName())) {
                                    LastLife.scoreboard.getTeam("extralife").removeEntry(all.getName());
                                }
                                if (LastLife.scoreboard.getTeam("firstlife").getEntries().contains(all.getName())) {
                                    LastLife.scoreboard.getTeam("firstlife").removeEntry(all.getName());
                                }
                                if (LastLife.scoreboard.getTeam("secondlife").getEntries().contains(all.getName())) {
                                    LastLife.scoreboard.getTeam("secondlife").removeEntry(all.getName());
                                }
                                if (LastLife.scoreboard.getTeam("thirdlife").getEntries().contains(all.getName())) {
                                    LastLife.scoreboard.getTeam("thirdlife").removeEntry(all.getName());
                                }
                                if (LastLife.scoreboard.getTeam("spectator").getEntries().contains(all.getName())) {
                                    LastLife.scoreboard.getTeam("spectator").removeEntry(all.getName());
                                }
                                all.setPlayerListName(all.getName());
                            }
                            LastLife.enable = false;
                            return true;
                        }
                    }

                    // -- Reload --
                    if (args[0].equalsIgnoreCase("reload")) {
                        // Elapsed wall-clock milliseconds are measured around the reload and shown
                        // in the reply.
                        long time = System.currentTimeMillis();
                        LastLife.getInstance().reload();
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', LastLife.prefix + " Reload finished &7(in " + (System.currentTimeMillis() - time) + "m)"));
                        return true;
                    }

                    // -- Set Map Spawn --
                    if (args[0].equalsIgnoreCase("setspawn")) {
                        // The spawn and the border centre are both moved to the player's position,
                        // so the border stays centred on the spawn.
                        w.setSpawnLocation(p.getLocation());
                        w.getWorldBorder().setCenter(p.getLocation());
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', LastLife.prefix + " Set world spawn successfully"));
                        return true;
                    }

                    // -- Set Spectator Spawn --
                    if (args[0].equalsIgnoreCase("setspectatorspawnpoint")) {
                        // The spectator spawn is kept only in the static field and is accepted
                        // only while teleport on death is enabled in the config.
                        if (ConfigManager.enableTpOnDeath()) {
                            LastLife.spectatorspawn = p.getLocation();
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', LastLife.prefix + " Set spectator spawn point successfully"));
                        } else {
                            p.sendMessage(ChatColor.RED + "This command has not been enabled in the config");
                        }
                        return true;
                    }

                    // Help is accepted silently, with no reply.
                    if (args[0].equalsIgnoreCase("help")) {
                        return true;
                    }

                }


                // -- Custom border size --
                if (args[0].equalsIgnoreCase("setborder") && args.length == 2) {
                    if (StringManipulator.isNumeric(args[1]) && LastLife.enable) {
                        int size = Integer.parseInt(args[1]);
                        w.getWorldBorder().setCenter(w.getSpawnLocation());
                        w.getWorldBorder().setSize(size);
                        LastLife.worldborder = size;
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', LastLife.prefix + " Set world boarder size to &f[&6" + size + "&f]"));
                        return true;
                    } else if (!StringManipulator.isNumeric(args[1])) {
                        p.sendMessage(ChatColor.RED + "Invalid border size");
                        return true;

                    } else if (!LastLife.enable) {
                        int size = Integer.parseInt(args[1]);
                        LastLife.worldborder = size;
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', LastLife.prefix + " Updated border to &f[&6" + size + "&f]"));
                        p.sendMessage(ChatColor.YELLOW + "(Enable the plugin to see the border)");
                        return true;
                    }
                }

            } else {
                // No arguments gives false, so Bukkit shows the command's usage text. Only the
                // four listed subcommands get past this branch, so randomizelife and every
                // player-only subcommand are refused to the console.
                if (args.length <= 0) {
                    sender.sendMessage(ChatColor.RED + "This is a player only command");
                    return false;
                } else if (args[0].equalsIgnoreCase("addlife") || args[0].equalsIgnoreCase("removelife") || args[0].equalsIgnoreCase("reset") || args[0].equalsIgnoreCase("pickboogeymen")) {
                    if (!sender.hasPermission("lastlife.manager")) {
                        sender.sendMessage(Messages.NO_COMMAND_PERMISSION.message());
                        return true;
                    }
                } else {
                    sender.sendMessage(ChatColor.RED + "This is a player only command");
                    return true;
                }

            }

            // Player and console paths meet here; a player reaching this point has already passed
            // the manager permission check.
            if (args.length == 2) {
                if (args[0].equalsIgnoreCase("addlife")) {

                    // An online match is used first. Otherwise the name is looked up as an offline
                    // player, who must have joined before and already have a life entry, so
                    // offline targets always arrive with an existing count.
                    Player target = Bukkit.getPlayer(args[1]);
                    if(target == null) {
                        OfflinePlayer op = Bukkit.getOfflinePlayer(args[1]);
                        if (op.hasPlayedBefore() && LastLife.lives.containsKey(op.getUniqueId())) {
                            addLifeToOfflinePlayer(sender, op);
                        } else {
                            sender.sendMessage(ChatColor.RED + "Invalid player name");
                        }
                        return true;
                    } else {
                        addLifeToOnlinePlayer(sender, target);
                        return true;
                    }
                }

                if (args[0].equalsIgnoreCase("removelife")) {
                    Player target = Bukkit.getPlayer(args[1]);
                    if(target == null) {
                        OfflinePlayer op = Bukkit.getOfflinePlayer(args[1]);
                        if (op.hasPlayedBefore() && LastLife.lives.containsKey(op.getUniqueId())) {
                            removeLifeFromOfflinePlayer(sender, op);
                        } else {
                            sender.sendMessage(ChatColor.RED + "Invalid player name");
                        }
                        return true;
                    } else {
                        removeLifeFromOnlinePlayer(sender, target);
                        return true;
                    }
                }

                if (args[0].equalsIgnoreCase("randomizelife")) {
                    // "@a" randomizes every online player without lastlife.bypass. Any other
                    // argument must name an online player; an unknown name ends with no reply.
                    if (args[1].equals("@a")) {
                        for (Player p : Bukkit.getOnlinePlayers()) {
                            if (!p.hasPermission("lastlife.bypass")) {
                                LifeManager.setPlayerToRandomLife(p);
                            }
                        }
                        sender.sendMessage(ChatColor.GREEN + "Randomizing all online players life count...");
                        return true;
                    } else {
                        Player target = Bukkit.getPlayer(args[1]);
                        if (target != null) {
                            if (!target.hasPermission("lastlife.bypass")) {
                                LifeManager.setPlayerToRandomLife(target);
                                sender.sendMessage(ChatColor.GREEN + "Randomizing " + ChatColor.GOLD + target.getName() + "'s" + ChatColor.GREEN + " life count...");
                            } else {
                                sender.sendMessage(ChatColor.GOLD + target.getName() + ChatColor.RED + " has bypassed the command");

                            }
                        }
                        return true;
                    }
                }
            } else if (args.length == 1) {
                //Reset command
                if(args[0].equalsIgnoreCase("reset")){
                    // The confirmation is sent before the reset runs.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', LastLife.prefix + " Reset Complete"));
                    LastLife.getInstance().reset();
                    return true;
                }

                //Boogeyman pickBoogeymen
                if(args[0].equalsIgnoreCase("pickboogeymen")){
                    if(ConfigManager.isBoogeymanEnabled()){
                        // Stage 1 starts a fresh cycle, and stage 3 clears the cycle's index,
                        // moves the cycle counter forward and picks again. In any other stage
                        // nothing happens and no reply is sent, yet true is still returned.
                        if(LastLife.boogeymanStage == 1){
                            BoogeymenManager.startBoogeymenCycle();
                            // The wording is singular only when exactly one boogeyman is
                            // configured.
                            sender.sendMessage(LastLife.maxBoogeymen == 1 ?
                                    org.bukkit.ChatColor.GREEN + "Choosing a new Boogeyman..." :
                                    org.bukkit.ChatColor.GREEN + "Choosing new Boogeymen...");
                        }
                        //In stage 3, clear the current cycle, advance to the next one and pick again
                        else if (LastLife.boogeymanStage == 3){
                            BoogeymenManager.cycleIndex.clear();
                            BoogeymenManager.cycle++;
                            BoogeymenManager.startBoogeymenCycle();
                            sender.sendMessage(LastLife.maxBoogeymen == 1 ?
                                    org.bukkit.ChatColor.GREEN + "Choosing a new Boogeyman..." :
                                    org.bukkit.ChatColor.GREEN + "Choosing new Boogeymen...");
                        }
                    }else{
                        sender.sendMessage(ChatColor.RED + "Please enable the boogeyman in your config to use this");
                    }
                    return true;
                }

                //Soul binding - randomize all soul bindings
                if(args[0].equalsIgnoreCase("randomizeSoulBindings")){
                    // Soul bindings are reshuffled only when the feature is enabled in the config.
                    if (ConfigManager.isSoulBindingEnabled()){
                        SoulBindManager.randomizeAllSoulBindings();
                        sender.sendMessage(ChatColor.GREEN + "Randomizing soul bindings...");
                    }else{
                        sender.sendMessage(ChatColor.RED + "Please enable soul binding in your config to use this!");
                    }
                    return true;
                }
            }
        }
        // Unmatched subcommands or argument counts return false, so Bukkit prints the usage text.
        return false;
    }


    //Adds a life to an online player (when command is used)
    public void addLifeToOnlinePlayer(CommandSender sender, Player target){
        // Players with lastlife.bypass are never changed; the sender is told instead.
        if (!target.hasPermission("lastlife.bypass")) {
            // The cap is max lives plus 3 when the configured max is above 0, and 3 when it is
            // exactly 0. A player with no entry is set to the cap and is then refused by the check
            // below, so the first use only creates the entry.
            if (!LastLife.lives.containsKey(target.getUniqueId())) {
                if (ConfigManager.getMaxLives() > 0) {
                    LifeManager.setLife(target, ConfigManager.getMaxLives() + 3);
                } else {
                    LifeManager.setLife(target, 3);
                }
            }
            // && binds tighter than ||, so this reads as (max is 0 and count is 3) or (max above 0
            // and count is max+3). A negative max matches neither side, so no cap applies; for
            // example, a count of 3 then becomes 4.
            if ((ConfigManager.getMaxLives() == 0 && LastLife.lives.get(target.getUniqueId()) == 3 || (ConfigManager.getMaxLives() > 0 && LastLife.lives.get(target.getUniqueId()) == ConfigManager.getMaxLives() + 3))) {
                sender.sendMessage(ChatColor.RED + "This player already has max lives");
                return;
            } else if (ConfigManager.getMaxLives() > 0 && LastLife.lives.get(target.getUniqueId()) >= 3 && LastLife.lives.get(target.getUniqueId()) != ConfigManager.getMaxLives() + 3) {
                LifeManager.setLife(target, LastLife.lives.get(target.getUniqueId()));
            }
            // A non-zero count simply goes up by one. For example, with max 0 and a count of 2,
            // the result is 3, which is the cap.
            if (LastLife.lives.get(target.getUniqueId()) != 0) {
                LifeManager.setLife(target, LastLife.lives.get(target.getUniqueId()) + 1);
            } else if (LastLife.lives.get(target.getUniqueId()) == 0) {
                // A count of zero is a revive: the count becomes 1, the player is put in survival
                // at 20 health, and the last-life warning title is shown if the game is enabled.
                LifeManager.setLife(target, 1);
                //Prevent player from staying in spectator and ensures they are brought back to the land of the living
                if(target.getGameMode() == GameMode.SPECTATOR){
                    // Takes the highest block in the player's column; adding 1 to Y places the
                    // player standing on top of it, and the current pitch and yaw are kept so the
                    // view does not jump.
                    Location loc = target.getWorld().getHighestBlockAt(target.getLocation().getBlockX(), target.getLocation().getBlockZ()).getLocation();
                    loc.setY(loc.getY() + 1);
                    loc.setPitch(target.getLocation().getPitch());
                    loc.setYaw(target.getLocation().getYaw());
                    target.teleport(loc);
                }
                target.setGameMode(GameMode.SURVIVAL);
                target.setHealth(20.0);

                if (LastLife.enable == true) {
                    target.sendTitle(Messages.LASTLIFE_WARNING_MAIN.message(), Messages.LASTLIFE_WARNING_SUB.message(), 10, 70, 10);
                }

            }
            sender.sendMessage(ChatColor.GREEN + "Added life to " + ChatColor.GOLD + target.getName());

            // This compares references, so a player adding a life to themselves gets only the
            // first message.
            if (sender != target) {
                target.sendMessage(ChatColor.GREEN + "You have been given a life");
            }

            return;
        } else {
            sender.sendMessage(ChatColor.RED + "Targeted player has the bypass permission");
            return;
        }
    }

    //Adds a life to an offline player (when command is used)
    public void addLifeToOfflinePlayer(CommandSender sender, OfflinePlayer target){
            // Here only the stored count changes, with the same cap rules as the online version.
            // There is no bypass check, and game mode, health and titles are left alone.
            if (!LastLife.lives.containsKey(target.getUniqueId())) {
                if (ConfigManager.getMaxLives() > 0) {
                    LifeManager.setLifeOfOfflinePlayer(target, ConfigManager.getMaxLives() + 3);
                } else {
                    LifeManager.setLifeOfOfflinePlayer(target, 3);
                }
            }
            if ((ConfigManager.getMaxLives() == 0 && LastLife.lives.get(target.getUniqueId()) == 3 || (ConfigManager.getMaxLives() > 0 && LastLife.lives.get(target.getUniqueId()) == ConfigManager.getMaxLives() + 3))) {
                sender.sendMessage(ChatColor.RED + "This player already has max lives");
                return;
            } else if (ConfigManager.getMaxLives() > 0 && LastLife.lives.get(target.getUniqueId()) >= 3 && LastLife.lives.get(target.getUniqueId()) != ConfigManager.getMaxLives() + 3) {
                LifeManager.setLifeOfOfflinePlayer(target, LastLife.lives.get(target.getUniqueId()));
            }
            if (LastLife.lives.get(target.getUniqueId()) != 0) {
                LifeManager.setLifeOfOfflinePlayer(target, LastLife.lives.get(target.getUniqueId()) + 1);
            } else if (LastLife.lives.get(target.getUniqueId()) == 0) {
                LifeManager.setLifeOfOfflinePlayer(target, 1);
            }
            sender.sendMessage(ChatColor.GREEN + "Added life to " + ChatColor.GOLD + target.getName());
    }

    //Removes a life from an online player (when command is used)
    public void removeLifeFromOnlinePlayer(CommandSender sender, Player target){
        // Players with lastlife.bypass are never changed; the sender is told instead.
        if (!target.hasPermission("lastlife.bypass")) {
            // A player with no entry is first set to max-1 when the max is positive, or 2 when it
            // is not, and then is decremented straight away. With max 0 this leaves 1; with max 4
            // it goes 3 then 2.
            if (!LastLife.lives.containsKey(target.getUniqueId())) {
                if (ConfigManager.getMaxLives() > 0) {
                    LifeManager.setLife(target, ConfigManager.getMaxLives() - 1);
                } else {
                    LifeManager.setLife(target, 2);
                }
            }

            // A count of zero is refused without any change.
            if (LastLife.lives.get(target.getUniqueId()) == 0) {
                sender.sendMessage(ChatColor.RED + "This player doesn't have any lives to remove");
                return;
            } else if (LastLife.lives.get(target.getUniqueId()) - 1 != 0 && LastLife.lives.get(target.getUniqueId()) - 1 != 1) {
                LifeManager.setLife(target, LastLife.lives.get(target.getUniqueId()) - 1);
            } else if (LastLife.lives.get(target.getUniqueId()) - 1 == 1) {
                LifeManager.setLife(target, 1);
                if (LastLife.enable) {
                    target.sendTitle(Messages.LASTLIFE_WARNING_MAIN.message(), Messages.LASTLIFE_WARNING_SUB.message(), 10, 70, 10);
                }
            } else if (LastLife.lives.get(target.getUniqueId()) - 1 == 0) {
                LifeManager.setLife(target, 0);
                target.setGameMode(ConfigManager.getGamemodeOnDeath());

            }
            sender.sendMessage(ChatColor.GREEN + "Removed life from " + ChatColor.GOLD + target.getName());

            // This compares references, so a player removing their own life gets only the first
            // message.
            if (sender != target) {
                target.sendMessage(ChatColor.GREEN + "You have had one life removed");
            }

            return;

        } else {
            sender.sendMessage(ChatColor.RED + "Targeted player has the bypass permission");
            return;
        }
    }

    //Removes a life from an offline player (when command is used)
    public void removeLifeFromOfflinePlayer(CommandSender sender, OfflinePlayer target){
        // Applies the same starting value and decrement rules as the online version, but changes
        // only the stored count, with no bypass check, title or game mode change.
        if (!LastLife.lives.containsKey(target.getUniqueId())) {
            if (ConfigManager.getMaxLives() > 0) {
                LifeManager.setLifeOfOfflinePlayer(target, ConfigManager.getMaxLives() - 1);
            } else {
                LifeManager.setLifeOfOfflinePlayer(target, 2);
            }
        }

        if (LastLife.lives.get(target.getUniqueId()) == 0) {
            sender.sendMessage(ChatColor.RED + "This player doesn't have any lives to remove");
            return;
        } else if (LastLife.lives.get(target.getUniqueId()) - 1 != 0 && LastLife.lives.get(target.getUniqueId()) - 1 != 1) {
            LifeManager.setLifeOfOfflinePlayer(target, LastLife.lives.get(target.getUniqueId()) - 1);
        } else if (LastLife.lives.get(target.getUniqueId()) - 1 == 1) {
            LifeManager.setLifeOfOfflinePlayer(target, 1);
        } else if (LastLife.lives.get(target.getUniqueId()) - 1 == 0) {
            LifeManager.setLifeOfOfflinePlayer(target, 0);
        }
        sender.sendMessage(ChatColor.GREEN + "Removed life from " + ChatColor.GOLD + target.getName());
    }


    /**
     * First-word suggestions, filled once and then reused for every sender, so permission and the
     * teleport-on-death setting are checked only when it is first filled.
     */
    private List<String> arguments = new ArrayList<String>();
    /**
     * Second-word suggestions for randomizelife, cleared and rebuilt on each call.
     */
    private List<String> secondArguments = new ArrayList<String>();
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {

        // The list is filled only while it is empty, and only for a sender with the manager
        // permission or operator status who is typing the first word.
        if (arguments.isEmpty()) {

            if (sender.hasPermission("lastlife.manager") || sender.isOp()) {
                if (args.length == 1) {
                    arguments.add("enable");
                    arguments.add("reload");
                    arguments.add("reset");
                    arguments.add("randomizeLife");
                    arguments.add("randomizeSoulBindings");
                    arguments.add("pickBoogeymen");
                    arguments.add("setSpawn");
                    arguments.add("setBorder");
                    arguments.add("addLife");
                    arguments.add("removeLife");
                    arguments.add("GUI");
                    if(ConfigManager.enableTpOnDeath()){
                        arguments.add("setspectatorspawnpoint");
                    }
                }
            }
        }

        // Offers the names of all online players plus "@a", with no filtering by what has been
        // typed.
        if(args.length == 2 && args[0].equalsIgnoreCase("randomizelife")){
            secondArguments.clear();
            for(Player p : Bukkit.getOnlinePlayers()){
                secondArguments.add(p.getName());
            }
            secondArguments.add("@a");
            return secondArguments;
        }

        // Filters the first-word list by case-insensitive prefix; for example, "se" gives
        // setSpawn, setBorder and, if it was added, setspectatorspawnpoint.
        List<String> result = new ArrayList<String>();
        if (args.length == 1) {
            for (String arg : arguments) {
                if (arg.toLowerCase().startsWith(args[0].toLowerCase()))
                    result.add(arg);
            }
            return result;
        }
        // Returning null lets Bukkit fall back to its default completion of online player names.
        return null;
    }
}
