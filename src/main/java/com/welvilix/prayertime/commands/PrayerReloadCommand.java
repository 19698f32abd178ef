/*
 * Reloads the plugin's configuration when a sender holding the prayer.admin permission runs the
 * command, and confirms it in chat.
 */
package com.welvilix.prayertime.commands;

import com.welvilix.prayertime.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class PrayerReloadCommand implements CommandExecutor {

    private final Main plugin;

    public PrayerReloadCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!sender.hasPermission("prayer.admin")) {
            sender.sendMessage("§cBu komutu kullanmak için yetkiniz yok.");
            return true;
        }

        // The confirmation is sent only after reloadConfigurations returns, so an exception thrown
        // there leaves the sender without it.
        plugin.reloadConfigurations();
        sender.sendMessage("§aPrayerTime ayarları yeniden yüklendi.");
        return true;
    }
}
