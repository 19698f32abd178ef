// Stand-in for the Paper 1.21 API: only the members PrayerTimeAnnouncer calls (see README).
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    ItemStack[] getContents();
    void clear();
    /** server: also on the real Inventory. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
