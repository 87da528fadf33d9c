// Stand-in for Minecraft's RandomState: the seed-derived state a level hands to its generator.
package net.minecraft.world.level.levelgen;

public final class RandomState {
    private final long seed;

    public RandomState(long seed) {
        this.seed = seed;
    }

    // Host helper: the level seed this state was made from.
    public long seed() { return seed; }
}
