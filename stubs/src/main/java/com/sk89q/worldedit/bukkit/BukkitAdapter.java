// Stand-in for WorldEdit 7.3: only the members PrayerTimeAnnouncer calls (see README).
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.world.World;

public class BukkitAdapter {
    /** The WorldEdit world names its Bukkit world. */
    public static World adapt(org.bukkit.World world) { return world::getName; }
}
