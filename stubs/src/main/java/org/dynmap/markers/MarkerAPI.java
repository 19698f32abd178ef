// Stand-in for the Dynmap 3.7 API: only the members PrayerTimeAnnouncer calls (see README).
package org.dynmap.markers;

import java.util.Set;

public interface MarkerAPI {
    MarkerSet getMarkerSet(String id);
    MarkerSet createMarkerSet(String id, String label, Set<MarkerIcon> iconLimit, boolean persistent);
    MarkerIcon getMarkerIcon(String id);
}
