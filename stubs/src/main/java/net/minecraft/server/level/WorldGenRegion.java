// Stand-in for Minecraft's WorldGenRegion: the level and chunk a generation step works on.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkAccess;

public class WorldGenRegion {
    private final ServerLevel level;
    private final ChunkAccess center;

    public WorldGenRegion(ServerLevel level, ChunkAccess center) {
        this.level = level;
        this.center = center;
    }

    // Host helper: the chunk being generated.
    public ChunkAccess center() { return center; }
}
