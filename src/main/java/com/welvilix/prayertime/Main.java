/*
 * Runs a prayer-time plugin: it loads prayer times, a message rotation and a mosque location from
 * config, and registers the chat commands and event listeners. It then starts two repeating tasks.
 * One compares the wall clock to the prayer times once a second and broadcasts a reminder and
 * sounds. The other cycles through the configured announcement groups. Commands reach shared state
 * through the public getters and setters and through `reloadConfigurations`. This includes the
 * mosque location, the prayer-time map and the per-player counter map.
 */
package com.welvilix.prayertime;

import com.welvilix.prayertime.commands.CamiyeCommand;
import com.welvilix.prayertime.commands.KibleCommand;
import com.welvilix.prayertime.commands.KurallarCommand;
import com.welvilix.prayertime.commands.NamazKilCommand;
import com.welvilix.prayertime.commands.NamazKildimCommand;
import com.welvilix.prayertime.commands.NamazVakitleriCommand;
import com.welvilix.prayertime.commands.OlusturCommand;
import com.welvilix.prayertime.commands.PasteStructureCommand;
import com.welvilix.prayertime.commands.PrayerReloadCommand;
import com.welvilix.prayertime.commands.SadakaKutusuCommand;
import com.welvilix.prayertime.commands.YapiyaGitisinlanCommand;
import com.welvilix.prayertime.listeners.AbdestListener;
import com.welvilix.prayertime.listeners.NamazListener;
import com.welvilix.prayertime.listeners.SadakaListener;
import com.welvilix.prayertime.listeners.StructureGenerator;
import com.welvilix.prayertime.managers.DynmapManager;
import com.welvilix.prayertime.managers.NamazManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Plugin entry point and holder of the state that the command classes read and change at runtime.
 */
public class Main extends JavaPlugin {

    /**
     * Position in `rotation` of the next announcement group; it is kept inside the list bounds on
     * every send.
     */
    private int messageIndex = 0;
    private List<String> rotation;
    /**
     * Prayer name to "HH:mm" time, in the order the keys appear under `prayer_times`, because the
     * map is rebuilt as a LinkedHashMap on each reload.
     */
    private Map<String, String> prayerTimes;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Holds "name_HH:mm" for the last reminder sent, so the once-a-second check does not repeat a
     * reminder within the same minute; an empty string means nothing is pending.
     */
    private String lastPrayerNotified = "";
    
    private Location camiLocation;
    /**
     * Per-player counter keyed by UUID; the getter hands out this same map, so commands update it
     * in place.
     */
    private final Map<UUID, Integer> namazSayacı = new HashMap<>();
    private StructureGenerator structureGenerator;
    private DynmapManager dynmapManager;
    private NamazManager namazManager;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only if none exists, so the reload below always has a file
        // to read.
        saveDefaultConfig();
        // Must run before the startup log below, which reads `prayerTimes.size()`, and before the
        // tasks that read `rotation` and `prayerTimes`.
        reloadConfigurations();

        // Yöneticileri başlatıyoruz.
        this.dynmapManager = new DynmapManager(this);
        // The managers are built before `registerCommands` because several executors take these
        // references in their constructors; creating them later would hand those executors null.
        this.namazManager = new NamazManager();
        this.structureGenerator = new StructureGenerator(this, dynmapManager);

        registerCommands();
        registerListeners();
        setupDirectories(); 
        startTasks();

        getLogger().info("§6§lPrayerTime Plugin aktif edildi!");
        getLogger().info("§eNamaz vakitleri yüklendi: " + prayerTimes.size() + " vakit");
    }
    
    private void registerCommands() {
        getCommand("namazvakitleri").setExecutor(new NamazVakitleriCommand(this));
        getCommand("kurallar").setExecutor(new KurallarCommand(this));
        getCommand("prayerreload").setExecutor(new PrayerReloadCommand(this));
        getCommand("namazkıldım").setExecutor(new NamazKildimCommand(this));
        getCommand("camiye").setExecutor(new CamiyeCommand(this));
        getCommand("kıble").setExecutor(new KibleCommand(this));
        getCommand("yapıolustur").setExecutor(new PasteStructureCommand(structureGenerator));
        getCommand("oluştur").setExecutor(new OlusturCommand(structureGenerator));
        getCommand("sadakakutusu").setExecutor(new SadakaKutusuCommand(this));
        // NamazKilCommand'a 'this' (Main instance) referansını veriyoruz.
        getCommand("namazkıl").setExecutor(new NamazKilCommand(this.namazManager, this));
        getCommand("yapıyagitisinlan").setExecutor(new YapiyaGitisinlanCommand(this.structureGenerator));
        
        getLogger().info("Komutlar kaydedildi.");
    }

    private void registerListeners() {
        getServer().getPluginManager().registerEvents(structureGenerator, this);
        getServer().getPluginManager().registerEvents(new AbdestListener(this), this);
        getServer().getPluginManager().registerEvents(new SadakaListener(this), this);
        getServer().getPluginManager().registerEvents(new NamazListener(this.namazManager), this);

        getLogger().info("Listener'lar kaydedildi.");
    }

    private void setupDirectories() {
        File schematicsDir = new File(getDataFolder(), "schematics");
        if (!schematicsDir.exists()) {
            if (schematicsDir.mkdirs()) {
                getLogger().info("'schematics' klasörü oluşturuldu.");
            } else {
                getLogger().severe("'schematics' klasörü oluşturulamadı!");
            }
        }
    }


    private void startTasks() {
        new BukkitRunnable() {
            @Override public void run() { checkPrayerTime(); }
        }.runTaskTimer(this, 100L, 20L);

        // The config value is in seconds and is turned into ticks at 20 per second. For example,
        // the default 120 gives a period of 2400 ticks. Both tasks first run after 100 ticks,
        // about 5 seconds.
        int interval = getConfig().getInt("settings.interval", 120) * 20;
        new BukkitRunnable() {
            @Override public void run() { sendScheduledMessage(); }
        }.runTaskTimer(this, 100L, interval);
    }

    /**
     * Re-reads config.yml and replaces `rotation`, `prayerTimes` and `camiLocation`. If the
     * `prayer_times` section is missing, the map stays empty and no reminders fire.
     */
    public void reloadConfigurations() {
        reloadConfig();
        rotation = getConfig().getStringList("rotation");
        prayerTimes = new LinkedHashMap<>();
        if (getConfig().getConfigurationSection("prayer_times") != null) {
            for (String prayer : getConfig().getConfigurationSection("prayer_times").getKeys(false)) {
                prayerTimes.put(prayer, getConfig().getString("prayer_times." + prayer));
            }
        }
        loadCamiLocation();
    }

    /**
     * Updates the in-memory location and writes world name, coordinates and facing to config.yml
     * at once, so a later reload restores the same spot through `loadCamiLocation`.
     */
    public void setCamiLocation(Location location) {
        this.camiLocation = location;
        getConfig().set("cami_location.world", location.getWorld().getName());
        getConfig().set("cami_location.x", location.getX());
        getConfig().set("cami_location.y", location.getY());
        getConfig().set("cami_location.z", location.getZ());
        getConfig().set("cami_location.yaw", location.getYaw());
        getConfig().set("cami_location.pitch", location.getPitch());
        saveConfig();
        getLogger().info("Yeni cami konumu config.yml dosyasına kaydedildi: " + location);
    }
    
    /**
     * Missing keys fall back to world "world" at (0, 64, 0) facing yaw 0, pitch 0. An unknown
     * world name falls back to the first world the server lists.
     */
    private void loadCamiLocation() {
        String worldName = getConfig().getString("cami_location.world", "world");
        World world = Bukkit.getWorld(worldName);
        if (world == null) {
            getLogger().warning("Cami için belirtilen dünya '" + worldName + "' bulunamadı! Varsayılan dünya kullanılıyor.");
            world = Bukkit.getWorlds().get(0);
        }

        double x = getConfig().getDouble("cami_location.x", 0);
        double y = getConfig().getDouble("cami_location.y", 64);
        double z = getConfig().getDouble("cami_location.z", 0);
        float yaw = (float) getConfig().getDouble("cami_location.yaw", 0);
        float pitch = (float) getConfig().getDouble("cami_location.pitch", 0);

        this.camiLocation = new Location(world, x, y, z, yaw, pitch);
    }

    /**
     * Broadcasts every line under `messages.<type>` for the current rotation entry, then advances.
     * With three entries the index goes 0, 1, 2, 0.
     */
    private void sendScheduledMessage() {
        if (rotation == null || rotation.isEmpty()) return;
        // Yeniden yüklemeden sonra liste kısalmış olabilir.
        messageIndex %= rotation.size();
        String currentType = rotation.get(messageIndex);
        List<String> messages = getConfig().getStringList("messages." + currentType);
        for (String line : messages) {
            broadcastColored(line);
        }
        messageIndex = (messageIndex + 1) % rotation.size();
    }

    /**
     * Formats the clock to "HH:mm" and compares it as a string with each configured time. It runs
     * every 20 ticks, so one matching minute is seen about 60 times, and the `lastPrayerNotified`
     * key suppresses the repeats.
     */
    private void checkPrayerTime() {
        String currentTime = timeFormat.format(new Date());
        for (Map.Entry<String, String> entry : prayerTimes.entrySet()) {
            String prayerName = entry.getKey();
            String prayerTime = entry.getValue();
            if (currentTime.equals(prayerTime) && !lastPrayerNotified.equals(prayerName + "_" + currentTime)) {
                sendPrayerReminder(prayerName);
                playEzanSound();
                lastPrayerNotified = prayerName + "_" + currentTime;
                // Clears the key 1200 ticks (about 60 seconds) later so the same prayer can fire
                // on a later day. It leaves the key alone if a different reminder has been
                // recorded in the meantime.
                new BukkitRunnable() {
                    @Override public void run() {
                        if (lastPrayerNotified.equals(prayerName + "_" + currentTime)) {
                            lastPrayerNotified = "";
                        }
                    }
                }.runTaskLater(this, 1200L); 
                // At most one reminder is sent per check.
                break;
            }
        }
    }

    /**
     * Replaces `{VAKIT}` in each `messages.prayer_reminder` line with the coloured prayer name
     * before broadcasting.
     */
    private void sendPrayerReminder(String prayerName) {
        List<String> messages = getConfig().getStringList("messages.prayer_reminder");
        String formattedPrayerName = formatPrayerName(prayerName);
        for (String line : messages) {
            String formattedLine = line.replace("{VAKIT}", formattedPrayerName);
            broadcastColored(formattedLine);
        }
    }

    private void playEzanSound() {
        List<String> ezanMessages = getConfig().getStringList("messages.ezan_voice");
        for (String line : ezanMessages) {
            broadcastColored(line);
        }
        Bukkit.getOnlinePlayers().forEach(player -> {
            player.playSound(player.getLocation(), Sound.BLOCK_BELL_USE, 1.0f, 0.8f);
            player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 0.5f, 1.2f);
        });
    }

    /**
     * Looks the name up in lower case and returns a colour-coded display name. For example,
     * "Akşam" becomes "§dAkşam". A name that is not in the table is returned unchanged.
     */
    public String formatPrayerName(String prayer) {
        Map<String, String> nameMap = new HashMap<>();
        nameMap.put("sabah", "§eSabah");
        nameMap.put("güneş", "§6Güneş");
        nameMap.put("öğle", "§6Öğle");
        nameMap.put("ikindi", "§cİkindi");
        nameMap.put("akşam", "§dAkşam");
        nameMap.put("yatsı", "§5Yatsı");
        return nameMap.getOrDefault(prayer.toLowerCase(), prayer);
    }

    /**
     * Turns '&' colour codes from config into the section-sign codes that chat uses before sending
     * to everyone online.
     */
    private void broadcastColored(String message) {
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', message));
    }

    public Location getCamiLocation() {
        return camiLocation;
    }

    /**
     * Returns the live map; each reload swaps in a new instance, so holders of an older reference
     * keep the old times.
     */
    public Map<String, String> getPrayerTimes() {
        return prayerTimes;
    }

    public Map<UUID, Integer> getNamazSayacı() {
        return namazSayacı;
    }
    
    /**
     * Markers are removed only when the Dynmap manager exists and reports Dynmap as enabled.
     */
    @Override
    public void onDisable() {
        // Eklenen tüm Dynmap markerları temizleniyor.
        if (dynmapManager != null && dynmapManager.isDynmapEnabled()) {
            dynmapManager.removeAllCamiMarkers();
        }
        getLogger().info("§c§lPrayerTime Plugin kapatıldı!");
    }
}
