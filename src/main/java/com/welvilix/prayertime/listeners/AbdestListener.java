/*
 * When a player right-clicks a water-filled cauldron, sends the configurable ablution message with
 * its & colour codes translated and plays a splash sound to that player.
 */
package com.welvilix.prayertime.listeners;

import com.welvilix.prayertime.Main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class AbdestListener implements Listener {

    private final Main plugin;

    public AbdestListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Block block = event.getClickedBlock();
        // Clicks on air give a null block, and the action test comes first, so getType is reached
        // only for a clicked block; any other action or block type leaves the event untouched, and
        // the event is never cancelled.
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK || block == null || block.getType() != Material.WATER_CAULDRON) {
            return;
        }

        Player player = event.getPlayer();
        String message = plugin.getConfig().getString("abdest.mesaj", "&bAbdest aldınız. Artık namaz kılabilirsiniz.");
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
        // Player.playSound is heard only by this player, at their own location, at normal volume
        // and pitch.
        player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_SPLASH, 1.0f, 1.0f);
    }
}
