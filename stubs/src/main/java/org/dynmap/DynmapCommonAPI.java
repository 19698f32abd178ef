// Stand-in for the Dynmap 3.7 API: only the members PrayerTimeAnnouncer calls (see README).
package org.dynmap;

import org.dynmap.markers.MarkerAPI;

public interface DynmapCommonAPI {
    MarkerAPI getMarkerAPI();
}
