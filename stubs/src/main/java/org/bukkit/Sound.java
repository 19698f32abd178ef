// Stand-in for the Paper 1.21 API: only the members PrayerTimeAnnouncer calls (see README).
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP, BLOCK_BELL_USE, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_SPLASH
}
