/*
 * Teleports a player holding `prayer.admin` to the location StructureGenerator reports as its most
 * recent structure. It replies with an error when no location is available.
 */
package com.welvilix.prayertime.commands;

import com.welvilix.prayertime.listeners.StructureGenerator;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class YapiyaGitisinlanCommand implements CommandExecutor {

    private final StructureGenerator structureGenerator;

    public YapiyaGitisinlanCommand(StructureGenerator structureGenerator) {
        this.structureGenerator = structureGenerator;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Bu komut sadece oyuncular tarafından kullanılabilir.");
            return true;
        }

        if (!player.hasPermission("prayer.admin")) {
            player.sendMessage("§cBu komutu kullanmak için yetkiniz yok.");
            return true;
        }

        // The location comes from StructureGenerator. A null value means it has no recorded
        // location, and the command stops before teleporting.
        Location lastLocation = structureGenerator.getLastStructureLocation();

        if (lastLocation == null) {
            player.sendMessage("§cHenüz bir yapı oluşturulmamış veya sunucu yeniden başlatılmış.");
            return true;
        }

        // The teleport uses the stored location exactly as StructureGenerator returns it,
        // including its world.
        player.teleport(lastLocation);
        player.sendMessage("§aEn son oluşturulan yapının konumuna ışınlandınız.");

        return true;
    }
}
