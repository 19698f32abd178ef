/*
 * Pastes schematic files from the plugin's "schematics" data folder into a world with WorldEdit.
 * spawnStructure runs automatically, at most once per instance, when the configured world loads
 * and "structure-generation.enabled" is true. It picks a random schematic from the config list and
 * pastes it at a random spot near the world origin. It then records that spot as the plugin's cami
 * location and adds a Dynmap marker there. spawnStructureAt is the command-driven path: it pastes
 * a named schematic at a given location and reports to the sender. Both paths update
 * lastStructureLocation after a completed paste.
 */
package com.welvilix.prayertime.listeners;

import com.welvilix.prayertime.Main;
import com.welvilix.prayertime.managers.DynmapManager;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.WorldEditException;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormat;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormats;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardReader;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.function.operation.Operations;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.session.ClipboardHolder;
import com.sk89q.worldedit.world.World;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldLoadEvent;

public class StructureGenerator implements Listener {

    private final Main plugin;
    private final DynmapManager dynmapManager;
    /**
     * This flag is set after any spawn attempt in the matching world, including ones that logged
     * an error and returned early, so later world loads never retry.
     */
    private boolean structureSpawned = false;
    /**
     * Stays null until a paste completes; written by both spawn methods.
     */
    private Location lastStructureLocation;

    public StructureGenerator(Main plugin, DynmapManager dynmapManager) {
        this.plugin = plugin;
        this.dynmapManager = dynmapManager;
    }

    @EventHandler
    public void onWorldLoad(WorldLoadEvent event) {
        // Sadece bir kere ve config'te aktifse çalışır.
        if (!plugin.getConfig().getBoolean("structure-generation.enabled", false) || structureSpawned) {
            return;
        }

        // Config'ten istenen dünya adını al.
        String worldName = plugin.getConfig().getString("structure-generation.world", "world");

        // The name must match exactly, since equals is case-sensitive; loads of other worlds
        // return before the flag is set, so the check waits for the right world.
        if (!event.getWorld().getName().equals(worldName)) {
            return;
        }

        plugin.getLogger().info("'" + worldName + "' dünyası yüklendi. Yapı oluşturma işlemi başlıyor...");
        
        spawnStructure();
        structureSpawned = true;
    }

    public void spawnStructure() {
        List<String> schematicNames = plugin.getConfig().getStringList("structure-generation.schematics");
        if (schematicNames.isEmpty()) {
            plugin.getLogger().severe("Config dosyasında 'structure-generation.schematics' için tanımlanmış şema bulunamadı!");
            return;
        }

        // Rastgele bir yapı seç
        Random random = new Random();
        // nextInt(size) returns an index from 0 to size-1; the empty-list check above matters
        // because nextInt(0) throws IllegalArgumentException.
        String schematicFileName = schematicNames.get(random.nextInt(schematicNames.size()));
        // The config entry is used as-is, extension included, unlike spawnStructureAt, which
        // appends ".schem" or ".schematic".
        File schematicFile = new File(plugin.getDataFolder(), "schematics" + File.separator + schematicFileName);

        if (!schematicFile.exists()) {
            plugin.getLogger().severe("'" + schematicFileName + "' şema dosyası bulunamadı! Lütfen '/plugins/PrayerTimeAnnouncer/schematics/' klasörüne koyun.");
            return;
        }

        // The world is looked up again by its configured name, and the rest of the method reaches
        // the Bukkit world through the WorldEdit world's name.
        World weWorld = BukkitAdapter.adapt(Bukkit.getWorld(plugin.getConfig().getString("structure-generation.world", "world")));
        // findByFile returns null when no registered WorldEdit format recognises the file.
        ClipboardFormat format = ClipboardFormats.findByFile(schematicFile);
        if (format == null) {
            plugin.getLogger().severe("Şema formatı tanınamadı: " + schematicFile.getName());
            return;
        }

        try (ClipboardReader reader = format.getReader(new FileInputStream(schematicFile))) {
            Clipboard clipboard = reader.read();

            // Rastgele bir konum belirle
            int x = random.nextInt(1000) - 500;
            int z = random.nextInt(1000) - 500;
            // One above the topmost block, so the paste origin sits on the surface; a highest
            // block at y 64 gives y 65.
            int y = Bukkit.getWorld(weWorld.getName()).getHighestBlockYAt(x, z) + 1; // En yüksek bloğun üzerine

            Location pasteLocation = new Location(Bukkit.getWorld(weWorld.getName()), x, y, z);

            try (EditSession editSession = WorldEdit.getInstance().newEditSession(weWorld)) {
                // Air blocks in the clipboard are skipped, so the terrain around the structure is
                // kept instead of being overwritten with air.
                Operation operation = new ClipboardHolder(clipboard)
                        .createPaste(editSession)
                        .to(BlockVector3.at(pasteLocation.getX(), pasteLocation.getY(), pasteLocation.getZ()))
                        .ignoreAirBlocks(true)
                        .build();
                
                try {
                    // If this throws, the location, cami location and marker are left unchanged;
                    // only the log records the failure.
                    Operations.complete(operation);
                    lastStructureLocation = pasteLocation;
                    plugin.getLogger().info("Yapı başarıyla " + pasteLocation + " konumuna oluşturuldu.");

                    // Cami konumu olarak ayarla
                    plugin.setCamiLocation(pasteLocation);

                    // Dynmap'e ekle
                    dynmapManager.addCamiMarker(pasteLocation, "cami_" + System.currentTimeMillis(), "Cami");

                } catch (WorldEditException e) {
                    plugin.getLogger().severe("WorldEdit yapıyı oluştururken hata oluştu: " + e.getMessage());
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            plugin.getLogger().severe("Şema dosyası okunurken veya yapıştırılırken bir hata oluştu: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * Verilen şemayı belirtilen konuma oluşturur.
     * @param schematicName Oluşturulacak yapının adı
     * @param pasteLocation Yapının oluşturulacağı merkez konum
     * @param sender Komutu çalıştıran kişi
     */
    public void spawnStructureAt(String schematicName, Location pasteLocation, CommandSender sender) {
        // Search in the root of the schematics folder
        File schematicFile = new File(plugin.getDataFolder(), "schematics" + File.separator + schematicName + ".schem");
        // The sender sees the full path of each candidate file before it is tested.
        sender.sendMessage("§7[Debug] Aranıyor: " + schematicFile.getAbsolutePath());
        if (!schematicFile.exists()) {
            // Also check for .schematic extension
            schematicFile = new File(plugin.getDataFolder(), "schematics" + File.separator + schematicName + ".schematic");
            sender.sendMessage("§7[Debug] Aranıyor: " + schematicFile.getAbsolutePath());
            if (!schematicFile.exists()) {
                sender.sendMessage("§c'" + schematicName + "' adlı şema dosyası bulunamadı.");
                sender.sendMessage("§eLütfen '.schem' veya '.schematic' uzantılı şema dosyasını 'plugins/PrayerTimeAnnouncer/schematics/' klasörünün içine kendiniz koyduğunuzdan emin olun.");
                return;
            }
        }

        // The target world comes from the given location, not from config, so any loaded world can
        // receive the paste.
        World weWorld = BukkitAdapter.adapt(pasteLocation.getWorld());
        ClipboardFormat format = ClipboardFormats.findByFile(schematicFile);

        if (format == null) {
            sender.sendMessage("§cŞema formatı tanınamadı: " + schematicFile.getName());
            return;
        }

        try (ClipboardReader reader = format.getReader(new FileInputStream(schematicFile))) {
            Clipboard clipboard = reader.read();

            try (EditSession editSession = WorldEdit.getInstance().newEditSession(weWorld)) {
                Operation operation = new ClipboardHolder(clipboard)
                        .createPaste(editSession)
                        .to(BlockVector3.at(pasteLocation.getX(), pasteLocation.getY(), pasteLocation.getZ()))
                        .ignoreAirBlocks(true)
                        .build();

                try {
                    Operations.complete(operation);
                    // Unlike spawnStructure, this path only records the location; it neither sets
                    // the cami location nor adds a Dynmap marker.
                    lastStructureLocation = pasteLocation;
                    sender.sendMessage("§a'" + schematicName + "' yapısı başarıyla " + pasteLocation.toVector() + " konumuna oluşturuldu.");
                    plugin.getLogger().info("Yapı '" + schematicName + "' başarıyla " + pasteLocation + " konumuna " + sender.getName() + " tarafından oluşturuldu.");
                    
                } catch (WorldEditException e) {
                    sender.sendMessage("§cWorldEdit yapıyı oluştururken bir hata oluştu.");
                    plugin.getLogger().severe("WorldEdit yapıyı oluştururken hata oluştu: " + e.getMessage());
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            sender.sendMessage("§cŞema dosyası okunurken veya yapıştırılırken bir hata oluştu.");
            plugin.getLogger().severe("Şema dosyası okunurken veya yapıştırılırken bir hata oluştu: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns the location of the most recent completed paste from either path, or null if none
     * has completed.
     */
    public Location getLastStructureLocation() {
        return lastStructureLocation;
    }
}
