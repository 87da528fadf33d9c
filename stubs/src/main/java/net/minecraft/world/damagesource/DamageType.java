// Stand-in for Minecraft's DamageType: a kind of damage, by its message id, and whether armour stops it.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion, boolean bypassesArmor) {
}
