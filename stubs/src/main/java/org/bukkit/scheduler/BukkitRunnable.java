// Stand-in for the Paper 1.21 API: only the members PrayerTimeAnnouncer calls (see README).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private boolean cancelled;

    public BukkitTask runTaskLater(Plugin plugin, long delay) {
        return Bukkit.getScheduler().runTaskLater(plugin, () -> {
            if (!cancelled) run();
        }, delay);
    }

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return Bukkit.getScheduler().runTaskLater(plugin, () -> {
            if (cancelled) return;
            run();
            runTaskTimer(plugin, period, period);
        }, delay);
    }

    /**
     * Only sets a flag; Bukkit throws IllegalStateException when the runnable was never scheduled.
     */
    public void cancel() { cancelled = true; }
}
