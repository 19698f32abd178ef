// Stand-in for WorldEdit 7.3: only the members PrayerTimeAnnouncer calls (see README).
package com.sk89q.worldedit.extent.clipboard.io;

import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.math.BlockVector3;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Material;

public class ClipboardFormats {
    /** .schem and .schematic files hold the stand-in's plain text; others are unknown. */
    public static ClipboardFormat findByFile(File file) {
        // Only the name's ending decides here; WorldEdit asks each registered format whether it
        // can read the file.
        return file.getName().endsWith(".schem") || file.getName().endsWith(".schematic") ? PlainText::new : null;
    }

    /** The stand-in schematic: one block a line, "dx dy dz MATERIAL", offsets from the paste point. */
    public static class PlainText implements ClipboardReader, Clipboard {
        public final Map<BlockVector3, Material> blocks = new LinkedHashMap<>();
        private final BufferedReader in;

        PlainText(InputStream in) { this.in = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)); }

        @Override
        public Clipboard read() throws IOException {
            int number = 0;
            for (String line; (line = in.readLine()) != null; ) {
                number++;
                if (line.isBlank()) continue;
                String[] words = line.trim().split("\\s+");
                try {
                    if (words.length != 4) throw new IllegalArgumentException();
                    blocks.put(new BlockVector3(Integer.parseInt(words[0]), Integer.parseInt(words[1]), Integer.parseInt(words[2])),
                            Material.valueOf(words[3]));
                } catch (IllegalArgumentException e) {
                    throw new IOException("line " + number + " is not 'dx dy dz MATERIAL': " + line);
                }
            }
            return this;
        }

        @Override
        public void close() throws IOException { in.close(); }
    }
}
