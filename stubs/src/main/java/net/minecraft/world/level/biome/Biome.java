// Stand-in for Minecraft's Biome: a named biome (no climate or effects), read from ids by its codec.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biome {
    private static final Map<ResourceLocation, Biome> BY_ID = new ConcurrentHashMap<>();

    public static final Codec<Holder<Biome>> f_47431_ = Codec.STRING.comapFlatMap(
            id -> DataResult.success(holder(new ResourceLocation(id))),
            holder -> holder.m_203543_().map(key -> key.m_135782_().toString())
                    .orElseThrow(() -> new IllegalStateException("Unregistered biome " + holder.m_203334_())));

    private final ResourceLocation id;

    private Biome(ResourceLocation id) {
        this.id = id;
    }

    // Host helper: the one biome object for an id, so the codec, the biome registry and chunks share it.
    public static Biome byId(ResourceLocation id) { return BY_ID.computeIfAbsent(id, Biome::new); }

    // Host helper: a keyed holder for the biome with this id.
    public static Holder<Biome> holder(ResourceLocation id) {
        return new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256952_, id), byId(id));
    }

    @Override public String toString() { return "Biome{" + id + "}"; }
}
