// Stand-in for the real Bukkit API (stubs/): only what the Drugs plug-in calls, not Bukkit itself.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Runs each task once its ticks have passed; a tick is 50 ms of real time, as on a server. */
public class BukkitScheduler {

    private long currentTick;
    private final List<Task> tasks = new ArrayList<>();

    private static class Task {
        final long dueTick;
        final Runnable runnable;
        final Plugin plugin;

        Task(long dueTick, Runnable runnable, Plugin plugin) {
            this.dueTick = dueTick;
            this.runnable = runnable;
            this.plugin = plugin;
        }
    }

    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(currentTick + delay, task, plugin));
    }

    /** The stand-in server's clock: lets that many ticks pass and runs the tasks that fall due. */
    public void advance(long ticks) throws InterruptedException {
        for (long i = 0; i < ticks; i++) {
            Thread.sleep(50);
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.dueTick <= currentTick) {
                    tasks.remove(task);
                    try {
                        task.runnable.run();
                    } catch (RuntimeException e) {
                        Bukkit.getServer().log("Plugin " + task.plugin.getName()
                                + " generated an exception while executing task", e);
                    }
                }
            }
        }
    }
}
