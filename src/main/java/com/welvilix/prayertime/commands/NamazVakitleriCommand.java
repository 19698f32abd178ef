/*
 * Lists the prayer times the plugin holds, one chat line per entry with the plugin-formatted name
 * followed by the time, or says none are set when the map is empty.
 */
package com.welvilix.prayertime.commands;

import com.welvilix.prayertime.Main;

import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class NamazVakitleriCommand implements CommandExecutor {

    private final Main plugin;

    public NamazVakitleriCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        Map<String, String> prayerTimes = plugin.getPrayerTimes();
        // An empty map means no times are configured, so only the notice is sent and the header is
        // skipped.
        if (prayerTimes.isEmpty()) {
            sender.sendMessage("§cHenüz namaz vakti ayarlanmamış.");
            return true;
        }

        sender.sendMessage("§6§l🕌 Namaz Vakitleri:");
        // Lines follow the map's iteration order; for example the entry sabah=05:30 prints as
        // '§eSabah§7: §f05:30', which the test expects to come before Yatsı.
        for (Map.Entry<String, String> entry : prayerTimes.entrySet()) {
            sender.sendMessage(plugin.formatPrayerName(entry.getKey()) + "§7: §f" + entry.getValue());
        }
        return true;
    }
}
