// Stand-in for the Paper 1.21 API: only the members PrayerTimeAnnouncer calls (see README). YAML through snakeyaml.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration implements ConfigurationSection {
    private final Map<String, Object> root;

    public FileConfiguration() { this(new LinkedHashMap<>()); }

    private FileConfiguration(Map<String, Object> root) { this.root = root; }

    /** server: also on the real FileConfiguration. */
    @SuppressWarnings("unchecked")
    public void loadFromString(String contents) {
        // A top level that is not a map leaves the config empty, and malformed YAML throws
        // snakeyaml's own exception, where Bukkit throws InvalidConfigurationException for both.
        root.clear();
        Object loaded = new Yaml().load(contents);
        if (loaded instanceof Map<?, ?> map) root.putAll((Map<String, Object>) map);
    }

    /** server: also on the real FileConfiguration. */
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(root);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        root.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof Map<?, ?> map) {
                new FileConfiguration((Map<String, Object>) map).getKeys(true).forEach(sub -> keys.add(key + "." + sub));
            }
        });
        return keys;
    }

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return node;
    }

    public String getString(String path) { return getString(path, null); }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }

    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }

    public double getDouble(String path, double def) { return get(path) instanceof Number n ? n.doubleValue() : def; }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) values.forEach(v -> list.add(String.valueOf(v)));
        return list;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> map ? new FileConfiguration((Map<String, Object>) map) : null;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        // A null value is stored instead of removing the key, and a non-map value partway along
        // the path throws ClassCastException, whereas Bukkit removes the key and replaces that
        // value with a new section.
        String[] keys = path.split("\\.");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            node = (Map<String, Object>) node.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
        }
        node.put(keys[keys.length - 1], value);
    }
}
