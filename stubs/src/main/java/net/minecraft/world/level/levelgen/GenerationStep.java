// Stand-in for Minecraft's GenerationStep: the carving steps handed to chunk generators.
package net.minecraft.world.level.levelgen;

public class GenerationStep {
    public enum Carving { AIR, LIQUID }
}
