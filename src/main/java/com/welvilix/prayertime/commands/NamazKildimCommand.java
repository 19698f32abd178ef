/*
 * Adds one to the calling player's count in Main's shared per-player map. It confirms with a
 * message and a level-up sound, and announces a reward at each multiple of five.
 */
package com.welvilix.prayertime.commands;

import com.welvilix.prayertime.Main;

import java.util.UUID;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class NamazKildimCommand implements CommandExecutor {

    private final Main plugin;

    public NamazKildimCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cBu komut sadece oyuncular içindir!");
            return true;
        }

        UUID uuid = player.getUniqueId();
        // A player with no entry starts from 0, so their first use stores 1.
        int count = plugin.getNamazSayacı().getOrDefault(uuid, 0) + 1;
        plugin.getNamazSayacı().put(uuid, count);

        player.sendMessage("§a✅ Tebrikler! Bugünkü " + count + ". namazını kıldın.");
        player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1.0f, 1.0f);

        // Fires at counts 5, 10, 15 and so on.
        if (count % 5 == 0) {
            player.sendMessage("§6🎁 Tebrikler! " + count + " namaz için ödül kazandınız!");
        }

        return true;
    }
}
