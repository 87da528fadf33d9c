// Stand-in for Minecraft's MobCategory: the spawn groups entity types are built with.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, WATER_CREATURE, WATER_AMBIENT, MISC
}
