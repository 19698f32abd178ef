// Stand-in for the Dynmap 3.7 API: only the members PrayerTimeAnnouncer calls (see README).
package org.dynmap.markers;

public interface Marker {
    void deleteMarker();
}
