// Stand-in for the Paper 1.21 API: only the members PrayerTimeAnnouncer calls (see README).
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
    Plugin getPlugin(String name);
    /** Each public method marked @EventHandler with one Event parameter handles that event. */
    void registerEvents(Listener listener, Plugin plugin);
}
