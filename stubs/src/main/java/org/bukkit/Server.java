// Stand-in for the Paper 1.21 API: only the members PrayerTimeAnnouncer calls (see README).
package org.bukkit;

import java.util.Collection;
import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    PluginManager getPluginManager();
    World getWorld(String name);
    List<World> getWorlds();
    int broadcastMessage(String message);
    Collection<? extends Player> getOnlinePlayers();
    BukkitScheduler getScheduler();
    Inventory createInventory(InventoryHolder owner, int size, String title);
}
