/*
 * When an inventory whose view title equals the donation box title closes, counts the items in it,
 * empties it, and reports the total to the player and to the server log. Any other inventory is
 * ignored.
 */
package com.welvilix.prayertime.listeners;

import com.welvilix.prayertime.Main;
import com.welvilix.prayertime.commands.SadakaKutusuCommand;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class SadakaListener implements Listener {

    private final Main plugin;

    public SadakaListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        // Recognition is by title text alone, so the title must be computed exactly as
        // SadakaKutusuCommand does when opening the box.
        if (!event.getView().getTitle().equals(SadakaKutusuCommand.getBaslik(plugin))) {
            return;
        }

        int total = 0;
        for (ItemStack item : event.getInventory().getContents()) {
            // Empty slots are null and are skipped; amounts are summed across stacks, so 3 bread
            // and 2 apples make 5, as in the test.
            if (item != null) total += item.getAmount();
        }

        HumanEntity player = event.getPlayer();
        if (total == 0) {
            player.sendMessage("§eSadaka kutusuna hiçbir şey koymadınız.");
            // With nothing inside there is nothing to clear, and no log line is written.
            return;
        }

        // Eşyalar sadaka olarak verildi.
        event.getInventory().clear();
        // The items are not handed back; clearing leaves the closed inventory empty and only the
        // count remains, in chat and in the log.
        player.sendMessage("§aAllah kabul etsin! " + total + " eşya sadaka olarak verildi.");
        plugin.getLogger().info(player.getName() + " sadaka kutusuna " + total + " eşya bağışladı.");
    }
}
