/*
 * Handles the /lastlife (or lf) command and its tab completion for a game built on per-player life
 * counts. onCommand first checks the sender: players need the manager permission and can reach
 * every subcommand, while non-player senders get only addlife, removelife, reset and
 * pickboogeymen. Player-only subcommands switch the game on or off, reload, and set spawn,
 * spectator spawn and border; the shared ones change lives through LifeManager, randomize lives or
 * start a boogeyman cycle. The add and remove helpers read and write the shared LastLife.lives map
 * keyed by UUID, seeding a default count for players missing from it. Most settings are static
 * fields on LastLife, so changes made here are global.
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

public class RootCommand implements CommandExecutor, TabCompleter {
	
	/**
	 * Registers this instance as both executor and tab completer of the "lastlife" command, so one
	 * instance must be constructed at startup for the command to respond.
	 */
	public RootCommand() {
		LastLife.getInstance().getCommand("lastlife").setExecutor(this);
		LastLife.getInstance().getCommand("lastlife").setTabCompleter(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only these two labels are handled; any other label skips everything and returns false.
		if(label.equalsIgnoreCase("LastLife") || label.equalsIgnoreCase("lf")){
			if(sender instanceof Player) {
				Player p = (Player) sender;
				World w = p.getWorld();
				// A player passes only when the permission is both granted and explicitly set;
				// failing either check rejects them.
				if(!(p.hasPermission("lastlife.manager")) || !(p.isPermissionSet("lastlife.manager"))){
					p.sendMessage(ChatColor.RED + "You do not have permission to use this command");
					return true;
				}
				if(args.length == 0){
					MainGUI.openMainMenu(p);
					return true;
				}
				if(args.length == 1){
					if(args[0].equalsIgnoreCase("enable")){
						// "enable" acts as a toggle: it switches the game on when it is off and
						// off when it is on.
						if(LastLife.enable == false){
							LastLife.enable = true;
							// The reload runs before the border is sized, so the size applied is
							// whatever LastLife.worldborder holds after the reload.
							LastLife.getInstance().reload();
							w.getWorldBorder().setCenter(w.getSpawnLocation());
							w.getWorldBorder().setSize(LastLife.worldborder);
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', LastLife.prefix + " enabled successfully"));
						}else{
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', LastLife.prefix + " disabled successfully"));
							// Widening the border to this fixed large size lifts the game's border
							// while it is disabled.
							w.getWorldBorder().setSize(60000000);
							// Only online players are removed from the five life teams and get
							// their plain name back in the tab list; offline players keep their
							// team entries.
							for(Player all : Bukkit.getOnlinePlayers()){
								if(LastLife.scoreboard.getTeam("extralife").getEntries().contains(all.getName()))
									LastLife.scoreboard.getTeam("extralife").removeEntry(all.getName());
								if(LastLife.scoreboard.getTeam("firstlife").getEntries().contains(all.getName()))
									LastLife.scoreboard.getTeam("firstlife").removeEntry(all.getName());
								if(LastLife.scoreboard.getTeam("secondlife").getEntries().contains(all.getName()))
									LastLife.scoreboard.getTeam("secondlife").removeEntry(all.getName());
								if(LastLife.scoreboard.getTeam("thirdlife").getEntries().contains(all.getName()))
									LastLife.scoreboard.getTeam("thirdlife").removeEntry(all.getName());
								if(LastLife.scoreboard.getTeam("spectator").getEntries().contains(all.getName()))
									LastLife.scoreboard.getTeam("spectator").removeEntry(all.getName());
								all.setPlayerListName(all.getName());
							}
							LastLife.enable = false;
						}
						return true;
					}
					if(args[0].equalsIgnoreCase("reload") && args.length == 1){
						long time = System.currentTimeMillis();
						LastLife.getInstance().reload();
						// The elapsed time is measured in milliseconds around the reload call and
						// shown in the reply.
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', LastLife.prefix + " Reload finished &7(in " + (System.currentTimeMillis() - time) + "m)"));
						return true;
					}
					if(args[0].equalsIgnoreCase("setspawn") && args.length == 1){
						w.setSpawnLocation(p.getLocation());
						// The border is centred on the same point as the new spawn, so both stay
						// together.
						w.getWorldBorder().setCenter(p.getLocation());
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', LastLife.prefix + " Set world spawn successfully"));
						return true;
					}
					if(args[0].equalsIgnoreCase("setspectatorspawnpoint") && args.length == 1){
						// The spectator spawn is kept only in memory and can only be set while
						// teleport-on-death is enabled in the config.
						if(ConfigManager.enableTpOnDeath()) {
							LastLife.spectatorspawn = p.getLocation();
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', LastLife.prefix + " Set spectator spawn point successfully"));
						}else
							p.sendMessage(ChatColor.RED + "This command has not been enabled in the config");
						return true;
					}
					// "help" is accepted but sends nothing back.
					if(args[0].equalsIgnoreCase("help")){
						return true;
					}
				}
				// Reached by any player command not handled above; the length check guards the
				// args[1] reads below.
				if(args[0].equalsIgnoreCase("setborder") && args.length == 2){
					// Three outcomes: numeric and enabled applies the border now; non-numeric is
					// rejected; numeric while disabled only stores the size for the next enable.
					if(StringManipulator.isNumeric(args[1]) && LastLife.enable){
						int size = Integer.parseInt(args[1]);
						w.getWorldBorder().setCenter(w.getSpawnLocation());
						w.getWorldBorder().setSize(size);
						LastLife.worldborder = size;
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', LastLife.prefix + " Set world boarder size to &f[&6" + size + "&f]"));	
						return true;
					}else if(!(StringManipulator.isNumeric(args[1]))){
						p.sendMessage(ChatColor.RED + "Invalid border size");
						return true;
					}else if(LastLife.enable == false){
						int size = Integer.parseInt(args[1]);
						LastLife.worldborder = size;
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', LastLife.prefix + " Updated border to &f[&6" + size + "&f]"));
						p.sendMessage(ChatColor.YELLOW + "(Enable the plugin to see the border)");
						return true;
					}
				}
			}else{
				// Non-player senders may only run these four subcommands, and randomizelife is not
				// among them; everything else is refused as player only.
				if(args.length > 0 && (args[0].equalsIgnoreCase("addlife") || args[0].equalsIgnoreCase("removelife") || args[0].equalsIgnoreCase("reset") || args[0].equalsIgnoreCase("pickboogeymen"))) {
					if(!(sender.hasPermission("lastlife.manager"))){
						sender.sendMessage(ChatColor.RED + "You do not have permission to use this command");
						return true;
					}
				}else {
					if(args.length > 0) {
						sender.sendMessage(ChatColor.RED + "This is a player only command");
						return true;
					}
					// With no arguments the console gets the message and a false return, which
					// makes Bukkit also print the command usage.
					sender.sendMessage(ChatColor.RED + "This is a player only command");
					return false;
				}
			}
			
			/**
			 * Commands reachable by players and, where allowed above, the console
			 */
			if(args.length == 2){
				// An online name goes to the online helper; otherwise the name must belong to a
				// player who has played before and already has an entry in LastLife.lives.
				if(args[0].equalsIgnoreCase("addlife")){
					Player target = Bukkit.getPlayer(args[1]);
					if(target == null){
						OfflinePlayer op = Bukkit.getOfflinePlayer(args[1]);
						if(op.hasPlayedBefore() && LastLife.lives.containsKey(op.getUniqueId())){
							addLifeToOfflinePlayer(sender, op);
						}else{
							sender.sendMessage(ChatColor.RED + "Invalid player name");
						}
						return true;
					}else {
						addLifeToOnlinePlayer(sender, target);
						return true;
					}		
				}

				if(args[0].equalsIgnoreCase("removelife")){
					Player target = Bukkit.getPlayer(args[1]);
					if(target == null){
						OfflinePlayer op = Bukkit.getOfflinePlayer(args[1]);
						if(op.hasPlayedBefore() && LastLife.lives.containsKey(op.getUniqueId())){
							removeLifeFromOfflinePlayer(sender, op);
						}else{
							sender.sendMessage(ChatColor.RED + "Invalid player name");
						}
						return true;
					}else {
						removeLifeFromOnlinePlayer(sender, target);
						return true;
					}		
				}		

				// Only players reach this, because the console filter excludes randomizelife. "@a"
				// randomizes every online player without the bypass permission.
				if(args[0].equalsIgnoreCase("randomizelife")){
					if(args[1].equals("@a")) {
						for(Player p  : Bukkit.getOnlinePlayers()) {
							if(!(p.hasPermission("lastlife.bypass"))) {
								LifeManager.setPlayerToRandomLife(p);
							}
						}
						sender.sendMessage(ChatColor.GREEN + "Randomizing all online players life count...");
						return true;
					}
					// An unknown name falls through to the final return false, so Bukkit shows the
					// usage.
					Player target = Bukkit.getPlayer(args[1]);
					if(target != null) {
						if(!(target.hasPermission("lastlife.bypass"))) {
							LifeManager.setPlayerToRandomLife(target);
							sender.sendMessage(ChatColor.GREEN + "Randomizing " + ChatColor.GOLD + target.getName() + "'s" + ChatColor.GREEN + " life count...");
						}else {
							sender.sendMessage(ChatColor.GOLD + target.getName() + ChatColor.RED + " has bypassed the command");
						}
						return true;
					}
				}
			}else if(args.length == 1){
				if(args[0].equalsIgnoreCase("reset")){
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', LastLife.prefix + " Reset Complete"));
					LastLife.getInstance().reset();
					return true;
				}
				if(args[0].equalsIgnoreCase("pickboogeymen")){
					if(ConfigManager.isBoogeymanEnabled()) {
						// Only stages 1 and 3 start a cycle; in any other stage the command
						// replies nothing and still returns true.
						if(LastLife.boogeymanStage == 1) {
							BoogeymenManager.startBoogeymenCycle();
							if(LastLife.maxBoogeymen==1) sender.sendMessage(ChatColor.GREEN + "Choosing a new Boogeyman...");
							else sender.sendMessage(ChatColor.GREEN + "Choosing new Boogeymen...");
						}else if(LastLife.boogeymanStage == 3) {
							// Stage 3 clears cycleIndex and increments cycle before starting
							// again, so a new cycle begins with an empty index.
							BoogeymenManager.cycleIndex.clear();
							BoogeymenManager.cycle++;
							BoogeymenManager.startBoogeymenCycle();
							if(LastLife.maxBoogeymen==1) sender.sendMessage(ChatColor.GREEN + "Choosing a new Boogeyman...");
							else sender.sendMessage(ChatColor.GREEN + "Choosing new Boogeymen...");
						}
					}else
						sender.sendMessage(ChatColor.RED + "Please enable the boogeyman in your config to use this");
					return true;
				}
			}

		}
		// Bukkit treats false as incorrect usage and sends the command's usage message.
		return false;
	}
	/**
	 * The cap is maxLives+3 when the config value is above 0, otherwise 3. For example, with
	 * maxLives 2 the cap is 5: a player at 4 goes to 5, while a player at 5 is refused.
	 */
	public void addLifeToOnlinePlayer(CommandSender sender, Player target) {
		if(!(target.hasPermission("lastlife.bypass"))){
			// A player missing from the map is seeded at the cap, so the check below then reports
			// them as already at max lives.
			if(!(LastLife.lives.containsKey(target.getUniqueId()))){
				if(ConfigManager.getMaxLives() > 0)
					LifeManager.setLife(target, ConfigManager.getMaxLives()+3);
				else
					LifeManager.setLife(target, 3);
			}
			if((ConfigManager.getMaxLives() == 0 && LastLife.lives.get(target.getUniqueId()) == 3) || (ConfigManager.getMaxLives() > 0 && LastLife.lives.get(target.getUniqueId()) == ConfigManager.getMaxLives()+3)){
				sender.sendMessage(ChatColor.RED + "This player already has max lives");
				return;
			}
			// This re-applies the current count unchanged through LifeManager before it is
			// incremented below.
			if(ConfigManager.getMaxLives() > 0 && LastLife.lives.get(target.getUniqueId()) >= 3 && LastLife.lives.get(target.getUniqueId()) != ConfigManager.getMaxLives()+3){
				LifeManager.setLife(target, LastLife.lives.get(target.getUniqueId()));
			}
			if(LastLife.lives.get(target.getUniqueId()) != 0){
				LifeManager.setLife(target, LastLife.lives.get(target.getUniqueId())+1);
			}else if(LastLife.lives.get(target.getUniqueId()) == 0){
				LifeManager.setLife(target, 1);
				if(target.getGameMode() == GameMode.SPECTATOR) {
					// A spectator may be anywhere, so they are placed one block above the highest
					// block in their column, keeping where they face.
					Location loc = target.getWorld().getHighestBlockAt(target.getLocation().getBlockX(), target.getLocation().getBlockZ()).getLocation();
					loc.setY(loc.getY()+1);
					loc.setPitch(target.getLocation().getPitch());
					loc.setYaw(target.getLocation().getYaw());
					target.teleport(loc);
				}
				target.setGameMode(GameMode.SURVIVAL);
				target.setHealth(20);
				// The title timings are fade-in, stay and fade-out in ticks; the title shows only
				// while the game is enabled.
				if(LastLife.enable == true) target.sendTitle(Messages.LASTLIFE_WARNING_MAIN.message(), Messages.LASTLIFE_WARNING_SUB.message(), 10, 70, 10);
			}
			sender.sendMessage(ChatColor.GREEN + "Added life to " + ChatColor.GOLD + target.getName());
			if(sender != target)
				target.sendMessage(ChatColor.GREEN + "You have been given a life");
		}else{
			sender.sendMessage(ChatColor.RED + "Targeted player has the bypass permission");
		}
	}
	
	/**
	 * Same counting rules as the online version, but only the stored count changes; there are no
	 * game mode, health, teleport or message effects.
	 */
	public void addLifeToOfflinePlayer(CommandSender sender, OfflinePlayer target) {
		if(!(LastLife.lives.containsKey(target.getUniqueId()))){
			if(ConfigManager.getMaxLives() > 0)
				LifeManager.setLifeOfOfflinePlayer(target, ConfigManager.getMaxLives()+3);
			else
				LifeManager.setLifeOfOfflinePlayer(target, 3);
		}
		if((ConfigManager.getMaxLives() == 0 && LastLife.lives.get(target.getUniqueId()) == 3) || (ConfigManager.getMaxLives() > 0 && LastLife.lives.get(target.getUniqueId()) == ConfigManager.getMaxLives()+3)){
			sender.sendMessage(ChatColor.RED + "This player already has max lives");
			return;
		}
		if(ConfigManager.getMaxLives() > 0 && LastLife.lives.get(target.getUniqueId()) >= 3 && LastLife.lives.get(target.getUniqueId()) != ConfigManager.getMaxLives()+3){
			LifeManager.setLifeOfOfflinePlayer(target, LastLife.lives.get(target.getUniqueId()));
		}
		if(LastLife.lives.get(target.getUniqueId()) != 0){
			LifeManager.setLifeOfOfflinePlayer(target, LastLife.lives.get(target.getUniqueId())+1);
		}else if(LastLife.lives.get(target.getUniqueId()) == 0){
			LifeManager.setLifeOfOfflinePlayer(target, 1);
		}
		sender.sendMessage(ChatColor.GREEN + "Added life to " + ChatColor.GOLD + target.getName());
	}
	
	/**
	 * A player missing from the map is seeded at maxLives-1, or 2 when maxLives is 0, before a
	 * life is removed.
	 */
	public void removeLifeFromOnlinePlayer(CommandSender sender, Player target) {
		if(!(target.hasPermission("lastlife.bypass"))){
			if(!(LastLife.lives.containsKey(target.getUniqueId()))){
				if(ConfigManager.getMaxLives() > 0)
					LifeManager.setLife(target, ConfigManager.getMaxLives()-1);
				else
					LifeManager.setLife(target, 2);
			}
			if(LastLife.lives.get(target.getUniqueId()) == 0){
				sender.sendMessage(ChatColor.RED + "This player doesn't have any lives to remove");
				return;
			}
			// The new count decides the branch: a player at 4 drops to 3 plainly; a player at 2
			// drops to 1 and sees the last-life title; a player at 1 drops to 0 and gets the
			// configured death game mode.
			if(LastLife.lives.get(target.getUniqueId())-1 != 0 && LastLife.lives.get(target.getUniqueId())-1 != 1){
				LifeManager.setLife(target, LastLife.lives.get(target.getUniqueId())-1);
			}else if(LastLife.lives.get(target.getUniqueId())-1 == 1){
				LifeManager.setLife(target, 1);
				if(LastLife.enable == true) target.sendTitle(Messages.LASTLIFE_WARNING_MAIN.message(), Messages.LASTLIFE_WARNING_SUB.message(), 10, 70, 10);
			}else if(LastLife.lives.get(target.getUniqueId())-1 == 0){
				LifeManager.setLife(target, 0);
				target.setGameMode(ConfigManager.getGamemodeOnDeath());
			}
			sender.sendMessage(ChatColor.GREEN + "Removed life from " + ChatColor.GOLD + target.getName());
			if(sender != target)
				target.sendMessage(ChatColor.GREEN + "You have had one life removed");
		}else{
			sender.sendMessage(ChatColor.RED + "Targeted player has the bypass permission");
		}
	}
	
	/**
	 * Mirrors the online removal rules on the stored count only, with no title or game mode
	 * change.
	 */
	public void removeLifeFromOfflinePlayer(CommandSender sender, OfflinePlayer target) {
		if(!(LastLife.lives.containsKey(target.getUniqueId()))){
			if(ConfigManager.getMaxLives() > 0)
				LifeManager.setLifeOfOfflinePlayer(target, ConfigManager.getMaxLives()-1);
			else
				LifeManager.setLifeOfOfflinePlayer(target, 2);
		}
		if(LastLife.lives.get(target.getUniqueId()) == 0){
			sender.sendMessage(ChatColor.RED + "This player doesn't have any lives to remove");
			return;
		}
		if(LastLife.lives.get(target.getUniqueId())-1 != 0 && LastLife.lives.get(target.getUniqueId())-1 != 1){
			LifeManager.setLifeOfOfflinePlayer(target, LastLife.lives.get(target.getUniqueId())-1);
		}else if(LastLife.lives.get(target.getUniqueId())-1 == 1){
			LifeManager.setLifeOfOfflinePlayer(target, 1);
		}else if(LastLife.lives.get(target.getUniqueId())-1 == 0){
			LifeManager.setLifeOfOfflinePlayer(target, 0);
		}
		sender.sendMessage(ChatColor.GREEN + "Removed life from " + ChatColor.GOLD + target.getName());
	}
	
	/**
	 * Filled once on the first call that meets the conditions below, then reused by every later
	 * call.
	 */
	private List<String> arguments = new ArrayList<>();
	/**
	 * Rebuilt on each completion of the randomizelife target.
	 */
	private List<String> secondArguments = new ArrayList<>();
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		
		// The list fills only if the first call comes from a permitted sender typing the first
		// argument; setspectatorspawnpoint is included only if teleport-on-death is enabled at
		// that moment.
		if(arguments.isEmpty()) {
			if(sender.hasPermission("lastlife.manager") || sender.isOp()) {
				if(args.length == 1){
					arguments.add("enable");
					arguments.add("reload");
					arguments.add("reset");
					arguments.add("randomizelife");
					arguments.add("pickboogeymen");
					arguments.add("setspawn");
					arguments.add("setborder");
					arguments.add("addlife");
					arguments.add("removelife");
					if(ConfigManager.enableTpOnDeath())
						arguments.add("setspectatorspawnpoint");
				}	
			}
		}
		
		// Offers every online player name plus "@a", without filtering by what has been typed.
		if(args.length==2 && args[0].equalsIgnoreCase("randomizelife")) {
			secondArguments.clear();
			for(Player p : Bukkit.getOnlinePlayers())
				secondArguments.add(p.getName());
			secondArguments.add("@a");
			return secondArguments;
		}
		
		List<String> result = new ArrayList<>();
		if(args.length == 1){
			for( String arg : arguments){
				// Matching ignores case: typing "re" suggests reload, reset and removelife.
				if(arg.toLowerCase().startsWith(args[0].toLowerCase()))
					result.add(arg);
			} 
			return result;
		}
		// Returning null lets Bukkit fall back to its default completion of online player names,
		// which covers the addlife and removelife targets.
		return null;
	}
}
