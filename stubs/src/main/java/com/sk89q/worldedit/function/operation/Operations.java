// Stand-in for WorldEdit 7.3: only the members PrayerTimeAnnouncer calls (see README).
package com.sk89q.worldedit.function.operation;

import com.sk89q.worldedit.WorldEditException;

public class Operations {
    /** The stand-in operations run at once. */
    public static void complete(Operation operation) throws WorldEditException { ((Runnable) operation).run(); }
}
