// Stand-in for the real Bukkit API (stubs/): only what the Drugs plug-in calls, not Bukkit itself.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Runs each task once its ticks have passed; a tick is 50 ms of real time, as on a server. */
public class BukkitScheduler {

    private long currentTick;
    private final List<Object[]> tasks = new ArrayList<>();

    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Object[] {currentTick + delay, task, plugin});
    }

    /** The stand-in server's clock: lets that many ticks pass and runs the tasks that fall due. */
    public void advance(long ticks) throws InterruptedException {
        for (long i = 0; i < ticks; i++) {
            Thread.sleep(50);
            currentTick++;
            for (Object[] task : new ArrayList<>(tasks)) {
                if ((Long) task[0] <= currentTick) {
                    tasks.remove(task);
                    try {
                        ((Runnable) task[1]).run();
                    } catch (RuntimeException e) {
                        Bukkit.getServer().log("Plugin " + ((Plugin) task[2]).getName()
                                + " generated an exception while executing task", e);
                    }
                }
            }
        }
    }
}
