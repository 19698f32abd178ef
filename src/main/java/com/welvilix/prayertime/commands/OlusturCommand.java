/*
 * Lets holders of `prayer.admin` place a named structure at given coordinates through
 * StructureGenerator. Each coordinate is either a number or "~", which means the sender's own
 * position on that axis. Parsed coordinates are passed to `spawnStructureAt` together with the
 * sender, which can use it for feedback.
 */
package com.welvilix.prayertime.commands;

import com.welvilix.prayertime.listeners.StructureGenerator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class OlusturCommand implements CommandExecutor {

    private final StructureGenerator structureGenerator;

    public OlusturCommand(StructureGenerator structureGenerator) {
        this.structureGenerator = structureGenerator;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Permission is checked before arguments, so a sender without permission gets no usage
        // hint.
        if (!sender.hasPermission("prayer.admin")) {
            sender.sendMessage("§cBu komutu kullanmak için yetkiniz yok.");
            return true;
        }

        if (args.length != 4) {
            sender.sendMessage("§cKullanım: /oluştur <yapı_adı> <x> <y> <z>");
            sender.sendMessage("§cAlternatif olarak, bulunduğunuz konuma oluşturmak için: /oluştur <yapı_adı> ~ ~ ~");
            return true;
        }

        String structureName = args[0];
        Location pasteLocation;

        // Players resolve "~" against their current location and world. Other senders use point
        // (0, 0, 0) in the first world the server lists, so "~" becomes 0 there.
        if (sender instanceof Player player) {
            pasteLocation = parseLocation(player.getLocation(), args[1], args[2], args[3]);
        } else {
            World world = Bukkit.getWorlds().get(0);
            pasteLocation = parseLocation(new Location(world, 0, 0, 0), args[1], args[2], args[3]);
        }

        if (pasteLocation == null) {
            sender.sendMessage("§cGeçersiz koordinat formatı. Lütfen sayı veya '~' kullanın.");
            return true;
        }
        
        sender.sendMessage("§a'" + structureName + "' yapısı için oluşturma işlemi " + pasteLocation.toVector() + " konumunda başlatılıyor...");

        structureGenerator.spawnStructureAt(structureName, pasteLocation, sender);

        return true;
    }

    /**
     * Each axis is parsed on its own. For example, a player at (10.5, 64, -3) giving "~ 70 ~" gets
     * (10.5, 70, -3). Text such as "~5" or "abc" makes `parseDouble` throw, and the method returns
     * null. The result carries no yaw or pitch.
     */
    private Location parseLocation(Location base, String xStr, String yStr, String zStr) {
        try {
            double x = xStr.equals("~") ? base.getX() : Double.parseDouble(xStr);
            double y = yStr.equals("~") ? base.getY() : Double.parseDouble(yStr);
            double z = zStr.equals("~") ? base.getZ() : Double.parseDouble(zStr);
            return new Location(base.getWorld(), x, y, z);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
