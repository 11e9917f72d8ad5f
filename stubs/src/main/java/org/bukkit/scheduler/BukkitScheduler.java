// Part of the stand-in for the Bukkit server (stubs/): runs tasks on ticks (sync) or on new daemon threads (async).
package org.bukkit.scheduler;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;
    private final AtomicInteger lastId = new AtomicInteger();

    /**
     * There is no check here that the plugin is enabled, while Bukkit throws
     * IllegalPluginAccessException when a disabled plugin schedules a task.
     */
    private synchronized BukkitTask add(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask t = new BukkitTask(lastId.incrementAndGet(), plugin, task, currentTick + Math.max(1, delay), period);
        tasks.add(t);
        return t;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) { return add(plugin, task, 0, -1); }
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return add(plugin, task, delay, -1); }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, Math.max(1, period));
    }

    /**
     * Each async task gets a new thread of its own here, while Bukkit runs them on a shared pool.
     */
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        BukkitTask t = new BukkitTask(lastId.incrementAndGet(), plugin, task, 0, -1);
        Thread thread = new Thread(() -> run(t, "Async task "));
        thread.setDaemon(true);
        thread.start();
        return t;
    }

    private static void run(BukkitTask t, String kind) {
        try {
            if (!t.isCancelled()) { t.task.run(); }
        } catch (Throwable e) {
            Bukkit.getServer().error(kind + t.getTaskId() + " of " + t.plugin.getName() + " failed", e);
        }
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
            run(t, "Task ");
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
