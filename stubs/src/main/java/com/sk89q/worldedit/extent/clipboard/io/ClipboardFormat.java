// Stand-in for WorldEdit 7.3: only the members PrayerTimeAnnouncer calls (see README).
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.IOException;
import java.io.InputStream;

public interface ClipboardFormat {
    ClipboardReader getReader(InputStream inputStream) throws IOException;
}
