/*
 * Opens a 27-slot inventory, titled from config, for the player who runs the command.
 * SadakaListener later recognises that inventory by the same title when it closes and takes its
 * contents, so both sides build the title through the one static method here.
 */
package com.welvilix.prayertime.commands;

import com.welvilix.prayertime.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class SadakaKutusuCommand implements CommandExecutor {

    private final Main plugin;

    public SadakaKutusuCommand(Main plugin) {
        this.plugin = plugin;
    }

    /** Sadaka kutusunun başlığı; SadakaListener kutuyu bununla tanır. */
    public static String getBaslik(Main plugin) {
        // With no sadaka.baslik set, the default '&6Sadaka Kutusu' becomes '§6Sadaka Kutusu',
        // which is the title the test sees when the box opens.
        return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("sadaka.baslik", "&6Sadaka Kutusu"));
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cBu komut sadece oyuncular içindir!");
            return true;
        }

        // A null owner gives an inventory with no holder; Bukkit requires the size to be a
        // multiple of 9, and 27 gives three rows.
        player.openInventory(Bukkit.createInventory(null, 27, getBaslik(plugin)));
        player.sendMessage("§eVermek istediğiniz eşyaları kutuya koyun ve kapatın.");
        return true;
    }
}
