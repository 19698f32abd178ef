// Stand-in for WorldEdit 7.3: only the members PrayerTimeAnnouncer calls (see README).
package com.sk89q.worldedit;

import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.world.World;

public class EditSession implements Extent, AutoCloseable {
    private final World world;

    EditSession(World world) { this.world = world; }

    /** Also on the real EditSession. */
    public World getWorld() { return world; }

    @Override
    public void close() {}
}
