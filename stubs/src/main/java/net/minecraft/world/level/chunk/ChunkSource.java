// Stand-in for Minecraft's ChunkSource: what a level reports about its loaded chunks.
package net.minecraft.world.level.chunk;

public abstract class ChunkSource {
    public abstract int m_8482_();
}
