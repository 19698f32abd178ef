// Stand-in for the Paper 1.21 API: only the members PrayerTimeAnnouncer calls (see README).
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, GRASS_BLOCK, COBBLESTONE, OAK_PLANKS, OAK_LOG, GLASS, QUARTZ_BLOCK, GOLD_BLOCK, WHITE_WOOL,
    WATER_CAULDRON, BREAD, APPLE, WHEAT, DIAMOND
}
