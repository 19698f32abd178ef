/*
 * Sends the server rules to whoever runs the command, one chat line per entry of the string list
 * under messages.kurallar in the plugin config.
 */
package com.welvilix.prayertime.commands;

import com.welvilix.prayertime.Main;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class KurallarCommand implements CommandExecutor {

    private final Main plugin;

    public KurallarCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Bukkit's getStringList gives an empty list, not null, for a missing path, so a missing
        // key and an empty list both end at the message below.
        List<String> rules = plugin.getConfig().getStringList("messages.kurallar");
        if (rules.isEmpty()) {
            sender.sendMessage("§cSunucu kuralları henüz belirlenmemiş.");
            return true;
        }

        for (String line : rules) {
            // Each entry may use & colour codes, so an entry '&eRule' is sent as '§eRule'.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', line));
        }
        return true;
    }
}
