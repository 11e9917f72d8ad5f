// Part of the stand-in for the Bukkit server (stubs/): a scheduled task.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * This is a class here, while in Bukkit BukkitTask is an interface.
 */
public class BukkitTask {
    private final int id;
    final Plugin plugin;
    final Runnable task;
    final long period;
    long nextTick;
    private volatile boolean cancelled;

    BukkitTask(int id, Plugin plugin, Runnable task, long nextTick, long period) {
        this.id = id;
        this.plugin = plugin;
        this.task = task;
        this.nextTick = nextTick;
        this.period = period;
    }

    public int getTaskId() { return id; }
    public void cancel() { cancelled = true; }
    public boolean isCancelled() { return cancelled; }
}
