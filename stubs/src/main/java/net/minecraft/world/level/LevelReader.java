// Stand-in for Minecraft's LevelReader: block and collision reads plus the level's registries.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;

public interface LevelReader extends BlockGetter, CollisionGetter {
    RegistryAccess m_9598_();
}
