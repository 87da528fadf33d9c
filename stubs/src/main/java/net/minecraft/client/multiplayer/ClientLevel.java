// Stand-in for Minecraft's ClientLevel: a client-side Level (isClientSide) with the client's recipe manager; particles it is asked to add go to the particle engine.
package net.minecraft.client.multiplayer;

import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class ClientLevel extends Level {
    private final Supplier<RecipeManager> recipeManager;
    private final Supplier<RegistryAccess> registryAccess;

    public ClientLevel(ResourceKey<Level> dimension, DimensionType dimensionType, Supplier<RecipeManager> recipeManager,
                       Supplier<RegistryAccess> registryAccess) {
        super(dimension, dimensionType, true);
        this.recipeManager = recipeManager;
        this.registryAccess = registryAccess;
    }

    /** Without the server's registries: the client gets an empty set of its own. */
    public ClientLevel(ResourceKey<Level> dimension, DimensionType dimensionType, Supplier<RecipeManager> recipeManager) {
        this(dimension, dimensionType, recipeManager, emptyRegistries());
    }

    private static Supplier<RegistryAccess> emptyRegistries() {
        RegistryAccess empty = new RegistryAccess();
        return () -> empty;
    }

    @Override
    public RegistryAccess m_9598_() {
        return registryAccess.get();
    }

    @Override
    public RecipeManager m_7465_() {
        return recipeManager.get();
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft != null && minecraft.f_91073_ == this) {
            minecraft.f_91061_.m_107370_(particle, x, y, z, dx, dy, dz);
        }
    }
}
