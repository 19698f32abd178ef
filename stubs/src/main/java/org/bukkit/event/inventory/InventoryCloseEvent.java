// Stand-in for the Paper 1.21 API: only the members PrayerTimeAnnouncer calls (see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryCloseEvent extends Event {
    private final HumanEntity player;
    private final InventoryView view;
    private final Inventory inventory;

    /**
     * Bukkit derives the player and inventory from the view; this stub takes each separately.
     */
    public InventoryCloseEvent(HumanEntity player, InventoryView view, Inventory inventory) {
        this.player = player;
        this.view = view;
        this.inventory = inventory;
    }

    public HumanEntity getPlayer() { return player; }
    public InventoryView getView() { return view; }
    public Inventory getInventory() { return inventory; }
}
