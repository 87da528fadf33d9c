/*
 * Registers the chunk generator codec for the blood stone nest dimension and defines the keys that
 * data files use to reach that dimension. The three resource keys are plain constants. The codec
 * reaches the game registry only after register(eventBus) hands the deferred register to an event
 * bus.
 */
package com.soldanix.world.dimension;

import com.soldanix.world.gen.BloodStoneNestChunkGenerator;
import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModDimensions {

    /**
     * All three keys use the same id, soldanix:blood_stone_nest, each in
     * a different registry. Data files must use that id.
     */
    public static final ResourceKey<Level> BLOOD_STONE_NEST_KEY = ResourceKey.m_135785_(
            Registries.f_256858_, new ResourceLocation("soldanix", "blood_stone_nest"));
    public static final ResourceKey<DimensionType> BLOOD_STONE_NEST_TYPE_KEY = ResourceKey.m_135785_(
            Registries.f_256787_, new ResourceLocation("soldanix", "blood_stone_nest"));
    public static final ResourceKey<LevelStem> BLOOD_STONE_NEST_STEM_KEY = ResourceKey.m_135785_(
            Registries.f_256862_, new ResourceLocation("soldanix", "blood_stone_nest"));

    /**
     * Deferred register for chunk generator codecs in the soldanix namespace; entries added to it
     * are only queued until it is attached to a bus in register.
     */
    public static final DeferredRegister<Codec<? extends ChunkGenerator>> CHUNK_GENERATORS =
            DeferredRegister.create(Registries.f_256783_, "soldanix");

    /**
     * Registered under blood_stone_nest, the same path as the keys above, so a dimension data file
     * naming generator type soldanix:blood_stone_nest is decoded with
     * BloodStoneNestChunkGenerator.CODEC.
     */
    public static final RegistryObject<Codec<? extends ChunkGenerator>> BLOOD_STONE_NEST_GENERATOR =
            CHUNK_GENERATORS.register("blood_stone_nest",
                    () -> BloodStoneNestChunkGenerator.CODEC);

    /**
     * Call this once, with the mod's event bus, during setup; without it the generator codec is
     * never added to the registry and the dimension cannot decode its generator.
     */
    public static void register(IEventBus eventBus) {
        CHUNK_GENERATORS.register(eventBus);
    }
}
