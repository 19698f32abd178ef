/*
 * Handles the qibla command for players. It sends the direction configured under `kible.yon` in a
 * chat message. It then draws a short line of cloud particles pointing that way from the player
 * for about three seconds.
 */
package com.welvilix.prayertime.commands;

import com.welvilix.prayertime.Main;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;

public class KibleCommand implements CommandExecutor {

    private final Main plugin;

    public KibleCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // The command needs a player, both for the chat message and for a position to draw
        // particles from.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cBu komut sadece oyuncular içindir!");
            return true;
        }

        // Upper-cased so that both "Güney" and "güney" match "GÜNEY" in `getDirectionVector`.
        String directionStr = plugin.getConfig().getString("kible.yon", "Güney").toUpperCase();
        String message = plugin.getConfig().getString("kible.mesaj", "&aKıble için &e{yon} &ayönüne dönmelisiniz.");

        // The chat message is sent before the direction is validated, so an unknown direction
        // still produces this line followed by the error.
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("{yon}", directionStr)));

        Vector directionVector = getDirectionVector(directionStr);
        if (directionVector == null) {
            player.sendMessage("§cConfig dosyasındaki kıble yönü geçersiz!");
            return true;
        }

        spawnDirectionParticles(player, directionVector);

        return true;
    }

    /**
     * Accepts Turkish or English compass names. The vectors follow Minecraft axes, where south is
     * +Z and east is +X. Any other text yields null.
     */
    private Vector getDirectionVector(String direction) {
        return switch (direction) {
            case "GÜNEY", "SOUTH" -> new Vector(0, 0, 1);
            case "BATI", "WEST" -> new Vector(-1, 0, 0);
            case "KUZEY", "NORTH" -> new Vector(0, 0, -1);
            case "DOĞU", "EAST" -> new Vector(1, 0, 0);
            default -> null;
        };
    }

    private void spawnDirectionParticles(Player player, Vector direction) {
        new BukkitRunnable() {
            private double t = 0;
            private final double duration = 3.0; 
            private final double particleDistance = 0.5;

            @Override
            public void run() {
                // `t` counts ticks, so this ends the task after about 3 seconds: it runs for t = 0
                // through 60, which is 61 ticks.
                if (t > duration * 20) { 
                    this.cancel();
                    return;
                }

                // The position is read again every tick, so the line follows the player as they
                // move.
                Location playerLoc = player.getLocation();
                World world = player.getWorld();

                // Places five particles at 0.5, 1.0, 1.5, 2.0 and 2.5 blocks along the direction,
                // raised one block to roughly chest height.
                for (int i = 1; i <= 5; i++) {
                    Location particleLoc = playerLoc.clone().add(direction.clone().multiply(i * particleDistance));
                    particleLoc.add(0, 1, 0);
                    world.spawnParticle(Particle.CLOUD, particleLoc, 1);
                }
                t += 1;
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }
}
