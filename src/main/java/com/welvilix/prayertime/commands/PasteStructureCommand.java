/*
 * Lets a player with `prayer.admin` start StructureGenerator's default structure placement, which
 * takes no arguments.
 */
package com.welvilix.prayertime.commands;

import com.welvilix.prayertime.listeners.StructureGenerator;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class PasteStructureCommand implements CommandExecutor {

    private final StructureGenerator structureGenerator;

    public PasteStructureCommand(StructureGenerator structureGenerator) {
        this.structureGenerator = structureGenerator;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Only players may run it, and that check comes before the permission check, so console
        // senders are always refused.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Bu komut sadece oyuncular tarafından kullanılabilir.");
            return true;
        }

        if (!sender.hasPermission("prayer.admin")) {
            sender.sendMessage("§cBu komutu kullanmak için yetkiniz yok.");
            return true;
        }
        
        // The message is sent before `spawnStructure` is called, so it reports only that the
        // placement started, not whether it succeeded.
        sender.sendMessage("§aYapı oluşturma işlemi başlatılıyor...");

        structureGenerator.spawnStructure();

        return true;
    }
}
