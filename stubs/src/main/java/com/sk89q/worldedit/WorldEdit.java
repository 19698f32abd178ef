// Stand-in for WorldEdit 7.3: only the members PrayerTimeAnnouncer calls (see README).
package com.sk89q.worldedit;

import com.sk89q.worldedit.world.World;

public class WorldEdit {
    private static final WorldEdit INSTANCE = new WorldEdit();

    public static WorldEdit getInstance() { return INSTANCE; }

    public EditSession newEditSession(World world) { return new EditSession(world); }
}
