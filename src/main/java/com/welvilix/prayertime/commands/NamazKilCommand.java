/*
 * Lets a player start or leave a guided prayer through the shared NamazManager. Starting is
 * allowed only within 15 blocks of the mosque location held by Main. Leaving through the "ayrıl"
 * argument works from anywhere.
 */
package com.welvilix.prayertime.commands;

import com.welvilix.prayertime.Main;
import com.welvilix.prayertime.managers.NamazManager;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class NamazKilCommand implements CommandExecutor {

    private final NamazManager namazManager;
    private final Main plugin;

    public NamazKilCommand(NamazManager namazManager, Main plugin) {
        this.namazManager = namazManager;
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Bu komut sadece oyuncular tarafından kullanılabilir.");
            return true;
        }

        // The leave branch is checked first, so a player can quit a prayer regardless of where
        // they stand.
        if (args.length > 0 && args[0].equalsIgnoreCase("ayrıl")) {
            if (namazManager.isPlayerPraying(player)) {
                namazManager.stopPrayer(player);
            } else {
                player.sendMessage("§cZaten namazda değilsiniz.");
            }
            return true;
        }
        
        Location camiLocation = plugin.getCamiLocation();
        if (camiLocation == null) {
            player.sendMessage("§cSunucuda henüz bir cami konumu belirlenmemiş.");
            return true;
        }

        // Farklı dünyadaki oyuncu camiden uzak sayılır.
        double distance = player.getWorld().equals(camiLocation.getWorld())
                ? player.getLocation().distance(camiLocation) : Double.MAX_VALUE;
        // The limit is a straight-line distance of 15 blocks. For example, a player at (10, 64,
        // 10) with the mosque at (0, 64, 0) is about 14.1 blocks away and is allowed.
        if (distance > 15) {
            player.sendMessage("§cNamaz kılmak için camiye daha yakın olmalısınız.");
            return true;
        }

        // A second start while already praying is refused, so `startPrayer` is not called twice
        // for one player.
        if (namazManager.isPlayerPraying(player)) {
            player.sendMessage("§cZaten namaz kılıyorsunuz. Çıkmak için /namazkıl ayrıl yazın.");
        } else {
            player.sendMessage("§aNamaz kılma süreci başlatılıyor... Yönlendirmeleri takip edin.");
            player.sendMessage("§eNamazdan çıkmak için istediğiniz zaman /namazkıl ayrıl yazabilirsiniz.");
            namazManager.startPrayer(player);
        }

        return true;
    }
}
