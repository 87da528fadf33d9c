// Stand-in for Minecraft's MoverType: who asks an entity to move.
package net.minecraft.world.entity;

public enum MoverType {
    SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER
}
