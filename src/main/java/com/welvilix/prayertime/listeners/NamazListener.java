/*
 * Forwards sneak toggles to NamazManager, but only for players already praying, and delays each
 * call by 10 ticks through the Bukkit scheduler under the plugin registered as
 * "PrayerTimeAnnouncer".
 */
package com.welvilix.prayertime.listeners;

import com.welvilix.prayertime.managers.NamazManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class NamazListener implements Listener {

    private final NamazManager namazManager;

    public NamazListener(NamazManager namazManager) {
        this.namazManager = namazManager;
    }

    @EventHandler
    public void onPlayerToggleSneak(PlayerToggleSneakEvent event) {
        Player player = event.getPlayer();

        // Sadece namazda olan oyuncuları dinle
        if (!namazManager.isPlayerPraying(player)) {
            return;
        }
        
        // The sneak state is captured now because the task runs 10 ticks later; handleAction gets
        // the state from this toggle rather than the player's posture at run time.
        boolean isSneaking = event.isSneaking();
        // Eğilme durumunu gecikmeli olarak işle
        Bukkit.getScheduler().runTaskLater(Bukkit.getPluginManager().getPlugin("PrayerTimeAnnouncer"), () -> {
            namazManager.handleAction(player, isSneaking);
        }, 10L); // 10 tick gecikme
    }
}
