// Stand-in for Minecraft's SoundType: a block's sound set, kept as volume and pitch (the stand-in plays no sound).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType(1.0f, 1.0f);

    private final float volume;
    private final float pitch;

    public SoundType(float volume, float pitch) {
        this.volume = volume;
        this.pitch = pitch;
    }
}
