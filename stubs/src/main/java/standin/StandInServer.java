// Stand-in for a Paper 1.21 server with Dynmap: a flat world, one player (Oyuncu) played from the console,
// ticks counted; it loads the plug-in from plugin.yml as Paper does. See README.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.dynmap.DynmapCommonAPI;
import org.dynmap.markers.Marker;
import org.dynmap.markers.MarkerAPI;
import org.dynmap.markers.MarkerIcon;
import org.dynmap.markers.MarkerSet;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    /** Every line the server printed: what Oyuncu and the console were told, broadcasts, sounds, logs... */
    public final List<String> log = new ArrayList<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final List<Object[]> tasks = new ArrayList<>();
    private final StringBuilder particles = new StringBuilder();
    private final Oyuncu player;
    private final CommandSender console = new Sender("CONSOLE");
    private final JavaPlugin plugin;
    private long ticks;
    private boolean running = true;

    /** Loads the plug-in of plugin.yml, its data folder under root/plugins. */
    @SuppressWarnings("unchecked")
    public StandInServer(File root) throws Exception {
        Bukkit.setServer(this);
        worlds.put("world", new Flat("world"));
        player = new Oyuncu();
        plugins.put("dynmap", new Dynmap());
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        ((Map<String, Object>) description.get("commands")).keySet().forEach(c -> commands.put(c, new PluginCommand()));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(root, "plugins/" + name), commands);
        plugin.getLogger().setUseParentHandlers(false);
        plugin.getLogger().addHandler(new Handler() {
            @Override public void publish(LogRecord r) { print("[" + name + "] " + r.getLevel() + ": " + r.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        });
        plugins.put(name, plugin);
        // onEnable is called directly, with no onLoad step before it as Paper has.
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        ScheduledExecutorService tickThread = Executors.newSingleThreadScheduledExecutor();
        StandInServer server = tickThread.submit(() -> new StandInServer(new File("."))).get();
        tickThread.scheduleAtFixedRate(() -> server.tick(1), 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; server.running && (line = in.readLine()) != null; ) {
            String command = line;
            tickThread.submit(() -> server.run(command)).get();
        }
        tickThread.submit(() -> server.run("stop")).get();
        tickThread.shutdown();
    }

    /** Runs one console line: a command of Oyuncu's, of the console's, or a verb (see README). */
    public void run(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "console" -> command(console, Arrays.copyOfRange(w, 1, w.length));
                case "sneak", "unsneak" -> callEvent(new PlayerToggleSneakEvent(player, w[0].equals("sneak")));
                case "tp" -> player.teleport(new Location(player.getWorld(), num(w[1]), num(w[2]), num(w[3])));
                case "setblock" -> block(w).setType(Material.valueOf(w[4]));
                case "click" -> callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(w)));
                case "put" -> player.open.addItem(new ItemStack(Material.valueOf(w[1]), Integer.parseInt(w[2])));
                case "close" -> {
                    callEvent(new InventoryCloseEvent(player, player.open, player.open));
                    player.open = null;
                }
                case "loadworld" -> {
                    worlds.put(w[1], new Flat(w[1]));
                    callEvent(new WorldLoadEvent(worlds.get(w[1])));
                }
                case "stop" -> {
                    if (running) plugin.onDisable();
                    running = false;
                }
                default -> {
                    if (!w[0].startsWith("/")) print("Unknown verb: " + w[0]);
                    else {
                        w[0] = w[0].substring(1);
                        command(player, w);
                    }
                }
            }
        } catch (Exception e) {
            print("[error] " + line + ": " + (e instanceof InvocationTargetException i ? i.getCause() : e));
        }
    }

    private static double num(String s) { return Double.parseDouble(s); }

    private Block block(String[] w) { return player.getWorld().getBlockAt((int) num(w[1]), (int) num(w[2]), (int) num(w[3])); }

    private void command(CommandSender sender, String[] words) {
        // Commands are looked up by exact name only, with no plugin.yml aliases, no permission
        // check and no usage message when onCommand returns false, all of which Paper provides.
        PluginCommand command = commands.get(words[0]);
        if (command == null) print("Unknown command: /" + words[0]);
        else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Runs n ticks of the scheduler. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            ticks++;
            List<Object[]> due = tasks.stream().filter(t -> (long) t[0] <= ticks).toList();
            tasks.removeAll(due);
            for (Object[] task : due) {
                try {
                    ((Runnable) task[1]).run();
                } catch (RuntimeException e) {
                    print("[error] task: " + e);
                }
            }
            if (!particles.isEmpty()) {
                print("[particle]" + particles);
                particles.setLength(0);
            }
        }
    }

    private void print(String line) {
        log.add(line);
        System.out.println(line);
    }

    public void callEvent(Event event) throws Exception {
        // Handlers run in registration order with no priorities, and a handler's exception stops
        // the loop and reaches run as an InvocationTargetException, whereas Bukkit logs it and
        // goes on to the next handler.
        for (Object[] handler : List.copyOf(handlers)) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) method.invoke(handler[0], event);
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found here; Bukkit also registers handlers declared non-public
        // in the listener's own class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Object[] {ticks + Math.max(1, delay), task});
        return new BukkitTask() {};
    }

    @Override public Plugin getPlugin(String name) { return plugins.get(name); }
    @Override public PluginManager getPluginManager() { return this; }
    @Override public BukkitScheduler getScheduler() { return this; }
    @Override public World getWorld(String name) { return worlds.get(name); }
    @Override public List<World> getWorlds() { return List.copyOf(worlds.values()); }
    @Override public List<Player> getOnlinePlayers() { return List.of(player); }

    @Override
    public int broadcastMessage(String message) {
        // Returns a fixed 1 and only prints, where Bukkit sends the message to the players and
        // returns the number of recipients.
        print("[broadcast] " + message);
        return 1;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) { return new Box(size, title); }

    /** A flat world: stone below y 64, air above, but for the blocks that were set. */
    private class Flat implements World {
        private final String name;
        private final Map<List<Integer>, Material> blocks = new HashMap<>();

        Flat(String name) { this.name = name; }

        @Override public String getName() { return name; }

        @Override
        public void spawnParticle(Particle particle, Location l, int count) {
            particles.append(' ').append(particle).append(" x").append(count).append(" at ").append(name).append(' ').append(l.toVector());
        }

        @Override
        public int getHighestBlockYAt(int x, int z) {
            int y = 319;
            while (y > -64 && getBlockAt(x, y, z).getType() == Material.AIR) y--;
            return y;
        }

        @Override
        public Block getBlockAt(int x, int y, int z) {
            List<Integer> at = List.of(x, y, z);
            return new Block() {
                @Override public Material getType() { return blocks.getOrDefault(at, y < 64 ? Material.STONE : Material.AIR); }
                @Override public void setType(Material type) { blocks.put(at, type); }
            };
        }
    }

    /** An inventory and its view at once. */
    private static class Box implements Inventory, InventoryView {
        private final ItemStack[] slots;
        private final String title;

        Box(int size, String title) {
            this.slots = new ItemStack[size];
            this.title = title;
        }

        @Override public String getTitle() { return title; }
        @Override public ItemStack[] getContents() { return slots.clone(); }
        @Override public void clear() { Arrays.fill(slots, null); }

        @Override
        public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
            // Puts each stack whole into the first empty slot, never merging with a matching stack
            // or splitting by maximum stack size as Bukkit does; the leftover map is keyed by
            // argument index, as in Bukkit.
            HashMap<Integer, ItemStack> left = new HashMap<>();
            for (int i = 0; i < items.length; i++) {
                int free = Arrays.asList(slots).indexOf(null);
                if (free < 0) left.put(i, items[i]);
                else slots[free] = items[i];
            }
            return left;
        }
    }

    /** The console, or any sender told things by name; every permission is theirs (an operator). */
    private class Sender implements CommandSender {
        private final String name;

        Sender(String name) { this.name = name; }

        @Override public void sendMessage(String message) { print("[to " + name + "] " + message); }
        @Override public boolean hasPermission(String permission) { return true; }
        @Override public String getName() { return name; }
    }

    /** The one online player. */
    private class Oyuncu extends Sender implements Player {
        private final UUID id = UUID.nameUUIDFromBytes("Oyuncu".getBytes(StandardCharsets.UTF_8));
        private Location location = new Location(worlds.get("world"), 0.5, 64, 0.5);
        private Box open;

        Oyuncu() { super("Oyuncu"); }

        @Override public UUID getUniqueId() { return id; }
        @Override public Location getLocation() { return location.clone(); }
        @Override public World getWorld() { return location.getWorld(); }

        @Override
        public boolean teleport(Location to) {
            // Always moves the player and returns true; Paper fires a cancellable
            // PlayerTeleportEvent first.
            location = to.clone();
            print("[teleport] Oyuncu -> " + to);
            return true;
        }

        @Override
        public void playSound(Location at, Sound sound, float volume, float pitch) {
            print("[sound] Oyuncu " + sound + " volume " + volume + " pitch " + pitch);
        }

        @Override
        public InventoryView openInventory(Inventory inventory) {
            // Accepts only a Box, replaces any open inventory without an InventoryCloseEvent, and
            // fires no InventoryOpenEvent, where Paper fires both.
            open = (Box) inventory;
            print("[inventory] Oyuncu opened " + open.getTitle());
            return open;
        }
    }

    /** The "dynmap" plug-in: marker sets and markers in memory, the icon "house". */
    private class Dynmap implements Plugin, DynmapCommonAPI, MarkerAPI {
        private final Map<String, MarkerSet> sets = new HashMap<>();
        private final MarkerIcon house = new MarkerIcon() {};

        @Override public MarkerAPI getMarkerAPI() { return this; }
        @Override public MarkerSet getMarkerSet(String id) { return sets.get(id); }
        /**
         * Only "house" resolves, while Dynmap ships many built-in icons.
         */
        @Override public MarkerIcon getMarkerIcon(String id) { return id.equals("house") ? house : null; }

        @Override
        public MarkerSet createMarkerSet(String id, String label, Set<MarkerIcon> iconLimit, boolean persistent) {
            // Replaces any set with the same id, where Dynmap returns null; the icon limit and
            // persistence flag are ignored.
            MarkerSet set = new MarkerSet() {
                private final Map<String, Marker> markers = new HashMap<>();
                private String setLabel = label;

                @Override public void setMarkerSetLabel(String newLabel) { setLabel = newLabel; }

                @Override
                public Marker createMarker(String markerId, String markerLabel, String world, double x, double y, double z,
                                           MarkerIcon icon, boolean markerPersistent) {
                    // An existing marker id is overwritten where Dynmap returns null; the icon and
                    // persistence flag are ignored, and the marker only records itself.
                    print("[dynmap] marker " + markerId + " '" + markerLabel + "' in " + setLabel + " at " + world + " " + x + " " + y + " " + z);
                    Marker marker = () -> {
                        markers.remove(markerId);
                        print("[dynmap] marker " + markerId + " deleted");
                    };
                    markers.put(markerId, marker);
                    return marker;
                }
            };
            sets.put(id, set);
            return set;
        }
    }
}
