// Stand-in for the Dynmap 3.7 API: only the members PrayerTimeAnnouncer calls (see README).
package org.dynmap.markers;

public interface MarkerSet {
    void setMarkerSetLabel(String label);
    Marker createMarker(String id, String label, String world, double x, double y, double z, MarkerIcon icon, boolean persistent);
}
