// Stand-in for WorldEdit 7.3: only the members PrayerTimeAnnouncer calls (see README).
package com.sk89q.worldedit;

public abstract class WorldEditException extends Exception {
}
