/*
 * Shows cami markers on a Dynmap map when the "dynmap" plugin is present. The constructor detects
 * the plugin and prepares a marker set named in config. addCamiMarker creates markers in that set
 * and keeps them in a map by id, so removeCamiMarker and removeAllCamiMarkers can delete them
 * later. Every method does nothing when Dynmap is absent.
 */
package com.welvilix.prayertime.managers;

import com.welvilix.prayertime.Main;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.dynmap.DynmapCommonAPI;
import org.dynmap.markers.Marker;
import org.dynmap.markers.MarkerIcon;
import org.dynmap.markers.MarkerSet;

public class DynmapManager {

    private final Main plugin;
    private DynmapCommonAPI dynmapAPI;
    private MarkerSet markerSet;
    /**
     * Fixed in the constructor, and true only when the "dynmap" plugin was found.
     */
    private boolean dynmapEnabled = false;
    /**
     * Holds only the markers this instance created, keyed by marker id.
     */
    private final Map<String, Marker> camiMarkers = new HashMap<>();

    public DynmapManager(Main plugin) {
        this.plugin = plugin;
        if (plugin.getServer().getPluginManager().getPlugin("dynmap") != null) {
            this.dynmapAPI = (DynmapCommonAPI) plugin.getServer().getPluginManager().getPlugin("dynmap");
            this.dynmapEnabled = true;
            plugin.getLogger().info("Dynmap entegrasyonu aktif.");
            setupMarkerSet();
        } else {
            plugin.getLogger().info("Dynmap eklentisi bulunamadı, entegrasyon pasif.");
        }
    }

    private void setupMarkerSet() {
        // This runs only from the constructor, so if "dynmap.enabled" is false at startup,
        // markerSet stays null and adding markers remains disabled for this instance.
        if (!dynmapEnabled || !plugin.getConfig().getBoolean("dynmap.enabled", true)) return;
        
        String markerSetName = plugin.getConfig().getString("dynmap.marker_set_name", "PrayerTime Markers");
        String markerSetLabel = plugin.getConfig().getString("dynmap.marker.set_label", "PrayerTime Mekanları");

        // An existing set with this id is reused and given the configured label. Otherwise a new
        // non-persistent set is created.
        this.markerSet = dynmapAPI.getMarkerAPI().getMarkerSet(markerSetName);
        if (this.markerSet == null) {
            this.markerSet = dynmapAPI.getMarkerAPI().createMarkerSet(markerSetName, markerSetLabel, null, false);
        } else {
            this.markerSet.setMarkerSetLabel(markerSetLabel);
        }
    }

    public void addCamiMarker(Location location, String markerId, String label) {
        if (!dynmapEnabled || markerSet == null || !plugin.getConfig().getBoolean("dynmap.enabled", true)) return;
        
        // Removing first means a repeated id replaces its earlier marker instead of leaving a
        // stale one tracked.
        removeCamiMarker(markerId); // Eskisini temizle

        String iconName = plugin.getConfig().getString("dynmap.cami_marker_icon", "house");
        MarkerIcon icon = dynmapAPI.getMarkerAPI().getMarkerIcon(iconName);
        
        if (icon == null) {
            plugin.getLogger().warning("Dynmap ikonu '" + iconName + "' bulunamadı, varsayılan 'house' kullanılıyor.");
            // Falls back to Dynmap's "house" icon when the configured name is unknown.
            icon = dynmapAPI.getMarkerAPI().getMarkerIcon("house");
        }

        // The final false creates a non-persistent marker in the shared set.
        Marker marker = markerSet.createMarker(markerId, label, location.getWorld().getName(), location.getX(), location.getY(), location.getZ(), icon, false);
        camiMarkers.put(markerId, marker);

        plugin.getLogger().info("Dynmap'e cami işaretçisi eklendi: " + label + " at " + location);
    }

    public void removeCamiMarker(String markerId) {
        if (!dynmapEnabled) return;

        // Ids not in the map are ignored; only tracked markers are deleted.
        Marker marker = camiMarkers.remove(markerId);
        if (marker != null) {
            marker.deleteMarker();
            plugin.getLogger().info("Dynmap'ten cami işaretçisi kaldırıldı: " + markerId);
        }
    }
    
    public void removeAllCamiMarkers() {
        if (!dynmapEnabled || markerSet == null) return;

        for (Marker marker : camiMarkers.values()) {
            marker.deleteMarker();
        }
        // The map is cleared after the loop rather than during it, so iteration over its values is
        // not disturbed.
        camiMarkers.clear();
        plugin.getLogger().info("Tüm Dynmap cami işaretçileri kaldırıldı.");
    }

    public boolean isDynmapEnabled() {
        return dynmapEnabled;
    }
}
