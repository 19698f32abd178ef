/*
 * Teleports the player who runs the command to the mosque location held by the plugin, and answers
 * in chat instead when the sender is not a player or no location is set.
 */
package com.welvilix.prayertime.commands;

import com.welvilix.prayertime.Main;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class CamiyeCommand implements CommandExecutor {

    private final Main plugin;

    public CamiyeCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Console and command-block senders are turned away, since only a Player can be
        // teleported; the pattern also binds player for the rest of the method.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cBu komut sadece oyuncular içindir!");
            return true;
        }

        Location camiLocation = plugin.getCamiLocation();
        // Null means no mosque location has been set yet, so the player is told rather than moved.
        if (camiLocation == null) {
            player.sendMessage("§cSunucuda henüz bir cami konumu belirlenmemiş.");
            return true;
        }

        player.teleport(camiLocation);
        player.sendMessage("§aCamiye ışınlandınız.");
        // Every branch returns true, so Bukkit never falls back to printing the command's usage
        // text.
        return true;
    }
}
