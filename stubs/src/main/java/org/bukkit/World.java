// Stand-in for the Paper 1.21 API: only the members PrayerTimeAnnouncer calls (see README).
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();
    void spawnParticle(Particle particle, Location location, int count);
    /** The y of the highest block that is not air. */
    int getHighestBlockYAt(int x, int z);
    /** server: also on the real World. */
    Block getBlockAt(int x, int y, int z);
}
