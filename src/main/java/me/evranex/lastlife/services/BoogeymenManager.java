/*
 * Runs the boogeyman pick. restartBoogeymenCycle sets the repeating auto-pick timer and resumes a
 * countdown that was cut off. startBoogeymenCycle shows a 3-2-1 title countdown, then
 * pickBoogeymen chooses from eligible online players. startBoogeymanParticles then marks the
 * chosen players until the stage returns to 1. The state is shared through LastLife statics, and
 * cycleIndex keeps players already chosen out of later picks.
 */
package me.evranex.lastlife.services;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import me.evranex.lastlife.LastLife;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * LastLife.boogeymanStage: 1 = none chosen, 2 = being chosen, 3 = chosen.
 */
public class BoogeymenManager {

    public static int cycle = 0;
    // Players already chosen this cycle
    public static List<UUID> cycleIndex = new ArrayList<>();

    /**
     * Each field is non-null only while its timer runs, so the methods can tell whether a timer is
     * already active.
     */
    private static BukkitTask countdownTask;
    private static BukkitTask autoPickTask;
    private static BukkitTask particleTask;

    // A countdown of titles (3, 2, 1), then the boogeymen are picked
    public static void startBoogeymenCycle() {
        LastLife.boogeymanStage = 2;
        // The timer runs every 20 ticks from tick 0. Ticks 0, 20 and 40 show 3, 2 and 1, each
        // title lasting 20 ticks. The run at tick 60 picks.
        countdownTask = new BukkitRunnable() {
            int count = 3;

            @Override
            public void run() {
                if (count > 0) {
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        p.sendTitle(ChatColor.RED + "" + count, ChatColor.GRAY + "Choosing the Boogeyman...", 0, 20, 0);
                    }
                    count--;
                    return;
                }
                // Cleared before picking so that restartBoogeymenCycle can start a new countdown
                // later.
                countdownTask = null;
                cancel();
                pickBoogeymen();
            }
        }.runTaskTimer(LastLife.getInstance(), 0, 20);
    }

    private static void pickBoogeymen() {
        List<Player> candidates = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            Integer count = LastLife.lives.get(p.getUniqueId());
            // The null check guards the unboxing; a player without a life entry is skipped.
            if (count != null && count > 0 && !p.hasPermission("lastlife.bypass") && !cycleIndex.contains(p.getUniqueId())) {
                candidates.add(p);
            }
        }

        // Back to stage 1 so the stage-2 resume does not fire again; the previous boogeymen list
        // is left untouched.
        if (candidates.isEmpty()) {
            LastLife.boogeymanStage = 1;
            for (Player p : Bukkit.getOnlinePlayers()) {
                p.sendMessage(ChatColor.RED + "No one could be chosen as the Boogeyman");
            }
            return;
        }

        Collections.shuffle(candidates);
        // With maxBoogeymen 2 and five candidates, the first two of the shuffled list are chosen;
        // with one candidate, only that one.
        List<Player> chosen = candidates.subList(0, Math.min(LastLife.maxBoogeymen, candidates.size()));
        // The new pick replaces the last set of boogeymen rather than adding to it.
        LastLife.boogeymen.clear();
        for (Player p : chosen) {
            LastLife.boogeymen.add(p.getUniqueId());
            cycleIndex.add(p.getUniqueId());
        }

        for (Player p : Bukkit.getOnlinePlayers()) {
            if (LastLife.boogeymen.contains(p.getUniqueId())) {
                p.sendTitle(ChatColor.RED + "You are the Boogeyman", ChatColor.GRAY + "You must kill a player", 10, 70, 10);
            } else {
                p.sendTitle(ChatColor.GREEN + "You are NOT the Boogeyman", "", 10, 70, 10);
            }
        }
        // Set before the particle timer starts, since its first run is immediate and would end the
        // timer at stage 1.
        LastLife.boogeymanStage = 3;
        startBoogeymanParticles();
    }

    public static void restartBoogeymenCycle() {
        if (autoPickTask != null) {
            autoPickTask.cancel();
            autoPickTask = null;
        }
        if (ConfigManager.isBoogeymanEnabled() && LastLife.isAutoPickEnabled) {
            // An interval of 2 gives 144000 ticks. The first automatic pick comes one full period
            // after the restart, not at once.
            long period = LastLife.autoPickIntervals * 72000L; // 72000 ticks an hour
            // Each time, does what `lf pickboogeymen` does
            autoPickTask = Bukkit.getScheduler().runTaskTimer(LastLife.getInstance(),
                    () -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lastlife pickboogeymen"), period, period);
        }
        // A pick interrupted by a stop (stage 2 loaded from data) starts again
        if (ConfigManager.isBoogeymanEnabled() && LastLife.boogeymanStage == 2 && countdownTask == null) {
            startBoogeymenCycle();
        }
    }

    // Once a second each online boogeyman is shown particles around themselves, until stage 1
    public static void startBoogeymanParticles() {
        // Keeps a second particle timer from running alongside the first.
        if (particleTask != null) {
            return;
        }
        particleTask = new BukkitRunnable() {
            @Override
            public void run() {
                // The timer clears its own field on ending, so the next pick can start a fresh
                // one.
                if (LastLife.boogeymanStage == 1) {
                    particleTask = null;
                    cancel();
                    return;
                }
                for (UUID uuid : LastLife.boogeymen) {
                    Player p = Bukkit.getPlayer(uuid);
                    if (p != null) {
                        // 20 flames centred one block above the feet, spread 0.4, 0.6 and 0.4
                        // blocks.
                        p.spawnParticle(Particle.FLAME, p.getLocation().add(0, 1, 0), 20, 0.4, 0.6, 0.4);
                    }
                }
            }
        }.runTaskTimer(LastLife.getInstance(), 0, 20);
    }
}
