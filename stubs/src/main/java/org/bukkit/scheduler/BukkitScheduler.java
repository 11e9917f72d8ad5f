// Part of the stand-in for the Bukkit server (stubs/): runs tasks on ticks (sync) or on new daemon threads (async).
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    private synchronized BukkitTask add(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask t = new BukkitTask(++lastId, plugin, task, currentTick + Math.max(1, delay), period);
        tasks.add(t);
        return t;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) { return add(plugin, task, 0, -1); }
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return add(plugin, task, delay, -1); }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, Math.max(1, period));
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        BukkitTask t;
        synchronized (this) { t = new BukkitTask(++lastId, plugin, task, 0, -1); }
        BukkitTask started = t;
        Thread thread = new Thread(() -> {
            try {
                if (!started.isCancelled()) { task.run(); }
            } catch (Throwable e) {
                Bukkit.getServer().error("Async task " + started.getTaskId() + " of " + plugin.getName() + " failed", e);
            }
        }, "async task " + t.getTaskId());
        thread.setDaemon(true);
        thread.start();
        return t;
    }

    public synchronized void cancelTask(int taskId) {
        tasks.stream().filter(t -> t.getTaskId() == taskId).forEach(BukkitTask::cancel);
    }

    // Host side: one tick passes; the sync tasks due run in the order they were scheduled.
    public void tick() {
        List<BukkitTask> due;
        synchronized (this) {
            currentTick++;
            tasks.removeIf(BukkitTask::isCancelled);
            due = tasks.stream().filter(t -> t.nextTick <= currentTick).toList();
        }
        for (BukkitTask t : due) {
            if (t.isCancelled()) { continue; }
            try {
                t.task.run();
            } catch (Throwable e) {
                Bukkit.getServer().error("Task " + t.getTaskId() + " of " + t.plugin.getName() + " failed", e);
            }
            synchronized (this) {
                if (t.period > 0) {
                    t.nextTick = currentTick + t.period;
                } else {
                    tasks.remove(t);
                }
            }
        }
    }
}
