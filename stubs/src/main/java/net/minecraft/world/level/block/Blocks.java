// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the flat overworld use, registered under minecraft ids.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().m_60910_().m_222994_().m_280170_()));
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_60913_(1.5f, 6.0f).m_60999_()));
    public static final Block f_50440_ = register("grass_block", new Block(Properties.m_284310_().m_60978_(0.6f).m_60977_()));
    public static final Block f_50493_ = register("dirt", new Block(Properties.m_284310_().m_60978_(0.5f)));
    public static final Block f_50752_ = register("bedrock", new Block(Properties.m_284310_().m_60913_(-1.0f, 3600000.0f)));
    public static final Block f_49990_ = register("water", new LiquidBlock(Fluids.f_76193_, Properties.m_284310_().m_60910_().m_60978_(100.0f).m_280170_()));
    public static final Block f_49991_ = register("lava", new LiquidBlock(Fluids.f_76195_, Properties.m_284310_().m_60910_().m_60978_(100.0f).m_280170_()));
    public static final Block f_50083_ = register("fire", new Block(Properties.m_284310_().m_60910_().m_60966_().m_280170_()));
    public static final Block f_50125_ = register("snow", new Block(Properties.m_284310_().m_60978_(0.1f).m_60999_().m_280170_()));
    /**
     * Ice kinds here are plain blocks, while the game makes them slippery and gives ice and
     * frosted ice their own classes that melt them.
     */
    public static final Block f_50126_ = register("ice", new Block(Properties.m_284310_().m_60978_(0.5f).m_60955_()));
    public static final Block f_50127_ = register("snow_block", new Block(Properties.m_284310_().m_60978_(0.2f).m_60999_()));
    public static final Block f_50354_ = register("packed_ice", new Block(Properties.m_284310_().m_60978_(0.5f)));
    public static final Block f_50449_ = register("frosted_ice", new Block(Properties.m_284310_().m_60978_(0.5f).m_60955_()));
    public static final Block f_50568_ = register("blue_ice", new Block(Properties.m_284310_().m_60978_(2.8f)));
    /**
     * This has no collision at all, while the game's powder snow picks its collision for each
     * entity.
     */
    public static final Block f_152499_ = register("powder_snow", new Block(Properties.m_284310_().m_60978_(0.25f).m_60910_()));

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
