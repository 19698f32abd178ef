// Stand-in for the Paper 1.21 API: only the members PrayerTimeAnnouncer calls (see README).
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();
    /** server: also on the real Block. */
    void setType(Material type);
}
