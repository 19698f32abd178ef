// Stand-in for WorldEdit 7.3: only the members PrayerTimeAnnouncer calls (see README).
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormats.PlainText;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.math.BlockVector3;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;

public class PasteBuilder {
    private final Clipboard clipboard;
    private final Extent target;
    private BlockVector3 to = new BlockVector3(0, 0, 0);
    private boolean ignoreAirBlocks;

    PasteBuilder(Clipboard clipboard, Extent target) {
        this.clipboard = clipboard;
        this.target = target;
    }

    public PasteBuilder to(BlockVector3 to) {
        this.to = to;
        return this;
    }

    public PasteBuilder ignoreAirBlocks(boolean ignoreAirBlocks) {
        this.ignoreAirBlocks = ignoreAirBlocks;
        return this;
    }

    /** Sets each block of the clipboard through the Bukkit world of the edit session. */
    public Operation build() {
        return (Operation & Runnable) () -> {
            World world = Bukkit.getWorld(((EditSession) target).getWorld().getName());
            int count = 0;
            for (var block : ((PlainText) clipboard).blocks.entrySet()) {
                if (ignoreAirBlocks && block.getValue() == Material.AIR) continue;
                BlockVector3 d = block.getKey();
                world.getBlockAt(to.x() + d.x(), to.y() + d.y(), to.z() + d.z()).setType(block.getValue());
                count++;
            }
            // Printing is this stub's own, and blocks go straight into the Bukkit world; WorldEdit
            // pastes through the edit session instead.
            System.out.println("[worldedit] " + count + " blocks set at " + world.getName() + " " + to.x() + " " + to.y() + " " + to.z());
        };
    }
}
