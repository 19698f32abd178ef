/*
 * Drives the plugin end to end: each test starts a fresh StandInServer in a temporary folder,
 * feeds it console lines and ticks, and checks the log lines printed in between. Helpers rewrite
 * config.yml and reload it through /prayerreload, write schematic files into the plugin's
 * schematics folder, and read blocks and the mosque location back through the Bukkit API.
 * Assertions match on log prefixes such as '[to Oyuncu]', '[broadcast]', '[sound]' and
 * '[teleport]', so they depend on the server's log format. Timings are counted in ticks, twenty to
 * a second.
 */
package com.welvilix.prayertime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

/** Each job of the plug-in, played on the stand-in server as Oyuncu or the console. */
class PrayerTimeAnnouncerTest {

    /**
     * JUnit creates a new empty folder for each test, so configs and schematics never carry over
     * between tests.
     */
    @TempDir
    Path dir;
    StandInServer server;

    @BeforeEach
    void start() throws Exception {
        // Constructing the server already loads the plugin; the first test finds config.yml and
        // the schematics folder without running any command.
        server = new StandInServer(dir.toFile());
    }

    private Path data(String name) {
        return dir.resolve("plugins/PrayerTimeAnnouncer/" + name);
    }

    /** Runs each console line with 10 ticks after it; gives what the server printed meanwhile. */
    private String run(String... lines) {
        int from = server.log.size();
        for (String line : lines) {
            server.run(line);
            server.tick(10);
        }
        // Example: with 100 lines logged before and 3 added meanwhile, subList(100, 103) returns
        // just those 3, joined by newlines.
        return String.join("\n", server.log.subList(from, server.log.size()));
    }

    private String tick(int ticks) {
        int from = server.log.size();
        server.tick(ticks);
        return String.join("\n", server.log.subList(from, server.log.size()));
    }

    /** An admin edits config.yml and reloads it. */
    private void configure(String path, Object value) throws Exception {
        FileConfiguration config = new FileConfiguration();
        // Reading the current file first keeps every other key; only the value at path changes
        // before the reload, whose output is dropped.
        config.loadFromString(Files.readString(data("config.yml")));
        config.set(path, value);
        Files.writeString(data("config.yml"), config.saveToString());
        run("/prayerreload");
    }

    private void schematic(String name, String blocks) throws Exception {
        // Each line is 'dx dy dz MATERIAL', offset from the paste point, so '0 1 0 GLASS' puts
        // glass one block above it.
        Files.writeString(data("schematics/" + name), blocks);
    }

    private Material block(String world, int x, int y, int z) {
        return Bukkit.getWorld(world).getBlockAt(x, y, z).getType();
    }

    private Location cami() {
        // Read from the plugin object rather than from config, so tests see the location the
        // plugin holds after a paste.
        return ((Main) Bukkit.getPluginManager().getPlugin("PrayerTimeAnnouncer")).getCamiLocation();
    }

    @Test
    void loadSavesConfigRegistersAndMakesSchematicsFolder() {
        assertTrue(Files.exists(data("config.yml")));
        assertTrue(Files.isDirectory(data("schematics")));
        assertTrue(server.log.contains("[PrayerTimeAnnouncer] INFO: Komutlar kaydedildi."));
        assertTrue(server.log.contains("[PrayerTimeAnnouncer] INFO: Listener'lar kaydedildi."));
    }

    @Test
    void prayerReminderAtItsMinute() throws Exception {
        DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm");
        // Clearing the times first keeps any default time from matching the current minute during
        // the first check.
        configure("prayer_times", Map.of());
        tick(90); // the first check, at tick 100, finds no prayer due
        // Setting both the current and the next minute keeps the test from failing when the clock
        // turns over before the check, which is why the regex below accepts either prayer.
        configure("prayer_times", Map.of("öğle", LocalTime.now().format(hhmm), "ikindi", LocalTime.now().plusMinutes(1).format(hhmm)));
        String out = tick(20); // a minute that begins between two checks is found within a second
        assertTrue(out.matches("(?s).*\\[broadcast] §b§(6Öğle|cİkindi) §bnamazı vakti geldi!.*"), out);
        assertTrue(out.contains("[broadcast] §7Allahu Ekber, Allahu Ekber..."));
        assertTrue(out.contains("[sound] Oyuncu BLOCK_BELL_USE"));
        assertTrue(out.contains("[sound] Oyuncu ENTITY_EXPERIENCE_ORB_PICKUP"));
    }

    @Test
    void rotationBroadcastsTheNextEntryEachInterval() {
        // The first rotation broadcast comes within 100 ticks and the next one 2400 ticks, two
        // minutes, later; the rules must not repeat.
        assertTrue(tick(100).contains("[broadcast] §6Sunucu Kuralları:"));
        String next = tick(2400);
        assertTrue(next.contains("[broadcast] §aNamaz vakitleri için §e/namazvakitleri §ayazın."));
        assertFalse(next.contains("Kuralları"));
    }

    @Test
    void rotationShortenedByReloadStartsOver() throws Exception {
        tick(100);
        // The list shrinks to one entry while the rotation has already moved past its start, and
        // the next broadcast must still be the rules.
        configure("rotation", List.of("kurallar"));
        String out = tick(2400);
        assertTrue(out.contains("[broadcast] §6Sunucu Kuralları:"), out);
    }

    @Test
    void namazVakitleriListsTimesInConfigOrder() {
        String out = run("/namazvakitleri");
        assertTrue(out.indexOf("[to Oyuncu] §eSabah§7: §f05:30") < out.indexOf("[to Oyuncu] §5Yatsı§7: §f19:30"));
    }

    @Test
    void kurallarShowsTheRulesOrSaysThereAreNone() throws Exception {
        assertTrue(run("/kurallar").contains("[to Oyuncu] §e1. Herkese saygılı olun."));
        configure("messages.kurallar", List.of());
        assertTrue(run("/kurallar").contains("[to Oyuncu] §cSunucu kuralları henüz belirlenmemiş."));
    }

    @Test
    void prayerReloadLoadsTheNewTimes() throws Exception {
        configure("prayer_times", Map.of("sabah", "06:10"));
        String out = run("/namazvakitleri");
        assertTrue(out.contains("§eSabah§7: §f06:10"));
        assertFalse(out.contains("Yatsı"));
        configure("prayer_times", Map.of());
        assertTrue(run("/namazvakitleri").contains("§cHenüz namaz vakti ayarlanmamış."));
    }

    @Test
    void namazKildimCountsAndRewardsEveryFifth() {
        String out = run("/namazkıldım", "/namazkıldım", "/namazkıldım", "/namazkıldım", "/namazkıldım");
        assertTrue(out.contains("Bugünkü 5. namazını kıldın."));
        assertTrue(out.contains("[sound] Oyuncu ENTITY_PLAYER_LEVELUP"));
        // Split count minus one gives occurrences: 'a ödül kazandınız b' splits into 2 parts, one
        // reward, so five commands earn exactly one.
        assertEquals(1, out.split("ödül kazandınız").length - 1);
    }

    @Test
    void camiyeTeleportsPlayersOnly() {
        String out = run("/camiye");
        // The default config puts the mosque at 0, 64, 0 in world.
        assertTrue(out.contains("[teleport] Oyuncu -> Location{world=world,x=0.0,y=64.0,z=0.0"));
        assertTrue(out.contains("§aCamiye ışınlandınız."));
        // 'console camiye' runs the command as the console, whose sender is not a Player.
        assertTrue(run("console camiye").contains("[to CONSOLE] §cBu komut sadece oyuncular içindir!"));
    }

    @Test
    void kibleShowsTheDirectionForThreeSecondsAndRefusesAnUnknownOne() throws Exception {
        String out = run("/kıble") + tick(100);
        assertTrue(out.contains("§aKıble için §eGÜNEY §ayönüne dönmelisiniz."));
        // A cloud at 0.5, 65, 1 lies one block toward positive z, which is south, from the player
        // at 0, 64, 0, matching GÜNEY.
        assertTrue(out.contains("CLOUD x1 at world 0.5,65.0,1.0"));
        assertEquals(61, out.split("\\[particle]").length - 1);
        // An unknown direction name must stop the command before any particle is spawned.
        configure("kible.yon", "Yukarı");
        out = run("/kıble");
        assertTrue(out.contains("§cConfig dosyasındaki kıble yönü geçersiz!"));
        assertFalse(out.contains("[particle]"));
    }

    @Test
    void namazKilWalksThroughThePrayerOnTheRightMoves() {
        // After the start, six sneak and unsneak pairs carry the prayer through to the closing
        // greeting.
        String out = run("/namazkıl", "sneak", "unsneak", "sneak", "unsneak", "sneak", "unsneak",
                "sneak", "unsneak", "sneak", "unsneak", "sneak", "unsneak");
        assertTrue(out.contains("§aNiyet edildi.\n[to Oyuncu] §bSıradaki hareket: Tekbir getir"));
        // Sübhaneke appears exactly once, so no step is announced twice.
        assertEquals(1, out.split("Sübhaneke").length - 1);
        assertTrue(out.contains("§aEsselamu aleyküm ve rahmetullah.\n[to Oyuncu] §bNamazınız kabul olsun!"));
    }

    @Test
    void namazKilRules() throws Exception {
        // An unsneak before any sneak is not the expected move, so no step is taken, and starting
        // again while praying is refused.
        String out = run("/namazkıl", "unsneak", "/namazkıl");
        assertFalse(out.contains("Niyet edildi."));
        assertTrue(out.contains("§cZaten namaz kılıyorsunuz."));
        // After leaving, a sneak does nothing and a second leave is refused.
        out = run("/namazkıl ayrıl", "sneak", "/namazkıl ayrıl");
        assertTrue(out.contains("§eNamazdan ayrıldınız."));
        assertFalse(out.contains("Niyet edildi."));
        assertTrue(out.contains("§cZaten namazda değilsiniz."));
        // 15.6 blocks from the mosque at 0, 64, 0 is already too far, so the allowed distance lies
        // below that.
        assertTrue(run("tp 15.6 64 0", "/namazkıl").contains("§cNamaz kılmak için camiye daha yakın olmalısınız."));
        run("tp 0 64 0", "loadworld dunya2");
        configure("cami_location.world", "dunya2");
        // The player stands back on the mosque's coordinates, but the mosque now names another
        // world, and that must still count as too far.
        assertTrue(run("/namazkıl").contains("§cNamaz kılmak için camiye daha yakın olmalısınız."));
    }

    @Test
    void yapiOlusturPastesAtARandomSpotMakesItTheMosqueAndMarksIt() throws Exception {
        // A two-block column, gold at the paste point and glass above it, so y 64 and 65 are
        // checked.
        schematic("cami.schem", "0 0 0 GOLD_BLOCK\n0 1 0 GLASS\n");
        String out = run("/yapıolustur");
        Location cami = cami();
        assertEquals(64, cami.getY());
        assertEquals(Material.GOLD_BLOCK, block("world", (int) cami.getX(), 64, (int) cami.getZ()));
        assertEquals(Material.GLASS, block("world", (int) cami.getX(), 65, (int) cami.getZ()));
        // The paste registers a dynmap marker with an id starting cami_, and stopping the server
        // must delete it.
        assertTrue(out.contains("[dynmap] marker cami_"));
        assertTrue(out.contains(" 'Cami' in PrayerTime Mekanları at world " + cami.getX() + " 64.0 " + cami.getZ()));
        assertTrue(run("/yapıyagitisinlan").contains("[teleport] Oyuncu -> " + cami));
        assertTrue(run("stop").matches("(?s).*\\[dynmap] marker cami_\\d+ deleted.*"));
    }

    @Test
    void olusturPastesTheSchematicThere() throws Exception {
        schematic("cami.schematic", "0 0 0 GOLD_BLOCK\n1 0 0 AIR\n");
        // The schematic's '1 0 0 AIR' would wipe this dirt unless air blocks are skipped, so the
        // dirt surviving proves they are.
        run("setblock 11 70 -5 DIRT");
        assertTrue(run("/oluştur cami 10 70 -5").contains("§a'cami' yapısı başarıyla 10.0,70.0,-5.0 konumuna oluşturuldu."));
        assertEquals(Material.GOLD_BLOCK, block("world", 10, 70, -5));
        assertEquals(Material.DIRT, block("world", 11, 70, -5));
    }

    @Test
    void olusturArguments() throws Exception {
        schematic("cami.schem", "0 0 0 GOLD_BLOCK\n");
        assertTrue(run("/oluştur cami").contains("§cKullanım: /oluştur <yapı_adı> <x> <y> <z>"));
        assertTrue(run("/oluştur cami x 64 0").contains("§cGeçersiz koordinat formatı."));
        run("tp 3.7 66 -2.2", "/oluştur cami ~ ~ ~");
        // Each ~ takes the player's position floored: 3.7, 66, -2.2 becomes 3, 66, -3.
        assertEquals(Material.GOLD_BLOCK, block("world", 3, 66, -3));
    }

    @Test
    void schematicMissingUnknownOrUnreadable() throws Exception {
        assertTrue(run("/oluştur yok ~ ~ ~").contains("§c'yok' adlı şema dosyası bulunamadı."));
        assertTrue(run("/yapıolustur").contains("'cami.schem' şema dosyası bulunamadı!"));
        schematic("cami.txt", "0 0 0 GOLD_BLOCK\n");
        configure("structure-generation.schematics", List.of("cami.txt"));
        assertTrue(run("/yapıolustur").contains("Şema formatı tanınamadı: cami.txt"));
        schematic("bozuk.schem", "0 0 GOLD_BLOCK\n");
        String out = run("/oluştur bozuk ~ ~ ~");
        assertTrue(out.contains("§cŞema dosyası okunurken veya yapıştırılırken bir hata oluştu."));
        assertTrue(out.contains("line 1"));
    }

    @Test
    void yapiyaGitisinlanGoesToTheLastOlustur() throws Exception {
        // Before any paste there is no structure to go to.
        assertTrue(run("/yapıyagitisinlan").contains("§cHenüz bir yapı oluşturulmamış"));
        schematic("cami.schem", "0 0 0 GOLD_BLOCK\n");
        String out = run("/oluştur cami 10 70 -5", "/yapıyagitisinlan");
        assertTrue(out.contains("[teleport] Oyuncu -> Location{world=world,x=10.0,y=70.0,z=-5.0"));
    }

    @Test
    void firstLoadOfTheConfiguredWorldPastesAStructure() throws Exception {
        schematic("cami.schem", "0 0 0 GOLD_BLOCK\n");
        configure("structure-generation.enabled", true);
        configure("structure-generation.world", "dunya2");
        run("loadworld dunya2");
        Location cami = cami();
        assertEquals("dunya2", cami.getWorld().getName());
        assertEquals(Material.GOLD_BLOCK, block("dunya2", (int) cami.getX(), 64, (int) cami.getZ()));
        // Generation runs only on the first load of the configured world, so loading it again
        // pastes nothing.
        assertFalse(run("loadworld dunya2").contains("Yapı oluşturma işlemi başlıyor"));
    }

    @Test
    void sadakaKutusuGivesAwayWhatIsPutIn() {
        // put adds stacks to the open box and close fires the close event; 3 bread plus 2 apples
        // give the total of 5 checked below.
        String out = run("/sadakakutusu", "put BREAD 3", "put APPLE 2", "close");
        assertTrue(out.contains("[inventory] Oyuncu opened §6Sadaka Kutusu"));
        assertTrue(out.contains("[to Oyuncu] §aAllah kabul etsin! 5 eşya sadaka olarak verildi."));
        assertTrue(out.contains("INFO: Oyuncu sadaka kutusuna 5 eşya bağışladı."));
        assertTrue(run("/sadakakutusu", "close").contains("§eSadaka kutusuna hiçbir şey koymadınız."));
    }

    @Test
    void abdestAtAWaterCauldronOnly() {
        String out = run("setblock 2 64 2 WATER_CAULDRON", "click 2 64 2");
        assertTrue(out.contains("[to Oyuncu] §bAbdest aldınız. Artık namaz kılabilirsiniz."));
        assertTrue(out.contains("[sound] Oyuncu ENTITY_PLAYER_SPLASH"));
        // The block below was never made a cauldron, so a click on it must print nothing at all.
        assertEquals("", run("click 2 63 2"));
    }
}
