package com.soldanix;

import com.soldanix.block.AlchemyFurnaceBlock;
import com.soldanix.block.AlchemyFurnaceBlockEntity;
import com.soldanix.block.AlchemyFurnaceMenu;
import com.soldanix.block.BloodStoneBlock;
import com.soldanix.block.BloodStoneEggBlock;
import com.soldanix.block.BloodStoneEggSpawnerBlock;
import com.soldanix.block.BloodStoneFleshPillar;
import com.soldanix.block.GrinderBlock;
import com.soldanix.block.GrinderBlockEntity;
import com.soldanix.block.GrinderMenu;
import com.soldanix.block.MeditationCushionBlock;
import com.soldanix.block.PetrifiedMuscleBlock;
import com.soldanix.client.model.BloodStoneAttackerModel;
import com.soldanix.client.model.BloodStoneBiterModel;
import com.soldanix.client.model.BloodStoneBomberModel;
import com.soldanix.client.model.BloodStoneChargerModel;
import com.soldanix.client.model.BloodStoneDiverModel;
import com.soldanix.client.model.BloodStoneDroughtMakerModel;
import com.soldanix.client.model.BloodStoneFlyerModel;
import com.soldanix.client.model.BloodStoneFlyingAttackerModel;
import com.soldanix.client.model.BloodStoneShieldModel;
import com.soldanix.client.model.BloodStoneSludgeModel;
import com.soldanix.client.model.BloodStoneSuiciderModel;
import com.soldanix.client.model.BloodStoneThrownEggModel;
import com.soldanix.client.model.BloodStoneWinterMakerModel;
import com.soldanix.client.renderer.BlackHoleRenderer;
import com.soldanix.client.renderer.BloodStoneAdvancedInfectionNodeRenderer;
import com.soldanix.client.renderer.BloodStoneAttackerRenderer;
import com.soldanix.client.renderer.BloodStoneBiterRenderer;
import com.soldanix.client.renderer.BloodStoneBombRenderer;
import com.soldanix.client.renderer.BloodStoneBomberRenderer;
import com.soldanix.client.renderer.BloodStoneChargerRenderer;
import com.soldanix.client.renderer.BloodStoneDiggerRenderer;
import com.soldanix.client.renderer.BloodStoneDiverRenderer;
import com.soldanix.client.renderer.BloodStoneDroughtMakerRenderer;
import com.soldanix.client.renderer.BloodStoneFlyerRenderer;
import com.soldanix.client.renderer.BloodStoneFlyingAttackerRenderer;
import com.soldanix.client.renderer.BloodStoneInfectionNodeRenderer;
import com.soldanix.client.renderer.BloodStoneProjectileRenderer;
import com.soldanix.client.renderer.BloodStoneShieldRenderer;
import com.soldanix.client.renderer.BloodStoneSludgeRenderer;
import com.soldanix.client.renderer.BloodStoneSuiciderRenderer;
import com.soldanix.client.renderer.BloodStoneThrownEggRenderer;
import com.soldanix.client.renderer.BloodStoneWinterMakerRenderer;
import com.soldanix.client.renderer.LargeIceBallRenderer;
import com.soldanix.client.renderer.MeditationSeatRenderer;
import com.soldanix.client.renderer.SmallIceBallRenderer;
import com.soldanix.client.screen.AlchemyFurnaceScreen;
import com.soldanix.client.screen.GrinderScreen;
import com.soldanix.command.BloodStoneCommand;
import com.soldanix.command.EnterBloodStoneNestCommand;
import com.soldanix.data.BiomassData;
import com.soldanix.data.InfectionNodeData;
import com.soldanix.effect.CrippledEffect;
import com.soldanix.entity.BlackHoleEntity;
import com.soldanix.entity.BloodStoneAdvancedInfectionNode;
import com.soldanix.entity.BloodStoneAttacker;
import com.soldanix.entity.BloodStoneBiter;
import com.soldanix.entity.BloodStoneBomb;
import com.soldanix.entity.BloodStoneBomber;
import com.soldanix.entity.BloodStoneCharger;
import com.soldanix.entity.BloodStoneDigger;
import com.soldanix.entity.BloodStoneDiver;
import com.soldanix.entity.BloodStoneDroughtMaker;
import com.soldanix.entity.BloodStoneFlyer;
import com.soldanix.entity.BloodStoneFlyingAttacker;
import com.soldanix.entity.BloodStoneInfectionNode;
import com.soldanix.entity.BloodStoneProjectile;
import com.soldanix.entity.BloodStoneShield;
import com.soldanix.entity.BloodStoneSludge;
import com.soldanix.entity.BloodStoneSuicider;
import com.soldanix.entity.BloodStoneThrownEgg;
import com.soldanix.entity.BloodStoneWinterMaker;
import com.soldanix.entity.LargeIceBallProjectile;
import com.soldanix.entity.MeditationSeatEntity;
import com.soldanix.entity.SmallIceBallProjectile;
import com.soldanix.item.BlackHoleSpawnerItem;
import com.soldanix.item.BottledShachiItem;
import com.soldanix.item.CollectionBottleItem;
import com.soldanix.item.EarthStonePillItem;
import com.soldanix.item.IronRollerItem;
import com.soldanix.item.ModSpawnEggItem;
import com.soldanix.item.PetrifiedFleshItem;
import com.soldanix.item.PetrifiedFleshPowderItem;
import com.soldanix.item.SolidifiedShachiItem;
import com.soldanix.item.SolidifiedShachiPowderItem;
import com.soldanix.packet.BreakthroughPacket;
import com.soldanix.packet.GrinderButtonPacket;
import com.soldanix.packet.SyncCultivationPacket;
import com.soldanix.particle.BlackHoleParticle;
import com.soldanix.recipe.AlchemyRecipe;
import com.soldanix.recipe.AlchemyRecipeSerializer;
import com.soldanix.recipe.GrinderRecipe;
import com.soldanix.recipe.GrinderRecipeSerializer;
import com.soldanix.util.EntityProtectionHelper;
import com.soldanix.world.dimension.ModDimensions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

/**
 * Forge finds this class through the annotation value and constructs it once, handing the
 * constructor the loading context that it uses to reach the mod event bus and to register the
 * common config.
 */
@Mod(ExampleMod.MODID)
public class ExampleMod {
    /**
     * Namespace for every registry name below, for the network channel, the biome key, the
     * creative tab title key, the spawn egg lore keys and the shader location, so changing it
     * renames every one of those ids at once.
     */
    public static final String MODID = "soldanix";
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Stays empty until commonSetup adds the eighteen base infection blocks; until then
     * isInfectionBlock returns false for every block. Stairs, slabs and walls of these families
     * are never added, and adding the same block twice leaves the set unchanged.
     */
    public static final Set<Block> INFECTION_BLOCKS_SET = new HashSet<>();
    /**
     * Filled in commonSetup with seventeen entity types. The projectile, both ice balls, the
     * meditation seat and the black hole are left out, so isModEntity is false for them and they
     * get none of the immunities, target clearing or distance despawn that the handlers give to
     * mod entities.
     */
    public static final java.util.Set<EntityType<?>> MOD_ENTITY_TYPES_SET = new HashSet<>();
    /**
     * Shared by every level, because it is static. It starts at 1, is replaced at server start
     * from the overworld's BiomassData, is raised to 2 in onLivingDeath and is written back at
     * server stop. onServerTick does no spawning while it is below 1, spawns suicider packs at 1
     * and spawns stage-two packs and infection nodes at 2 or above.
     */
    public static int infectionStage = 1;
    /**
     * Sent by this side and compared with equals by both accept predicates of the channel, so a
     * peer is accepted only when it reports exactly the same string.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Channel soldanix:main. The constructor registers message ids 0, 1 and 2 on it, and both
     * sides must assign the same ids to the same packet classes for messages to decode correctly.
     */
    public static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * A DeferredRegister only collects suppliers. Each supplier runs when Forge fires the matching
     * registry event after the register has been attached to the mod bus in the constructor, and
     * until then the RegistryObject fields declared from it hold no value, so calling get() on
     * them earlier has nothing to return.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);
    /**
     * Unlike the other registers, this one is created from a vanilla Registries key instead of a
     * ForgeRegistries entry. It is attached to the mod bus last among the registers in the
     * constructor.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(net.minecraft.core.registries.Registries.f_279569_, MODID);
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, MODID);
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, MODID);

    /**
     * Building this key registers nothing; it only names the soldanix:blood_stone_infested biome
     * id for code that needs to look that biome up.
     */
    public static final ResourceKey<Biome> BLOOD_STONE_INFESTED_BIOME_KEY =
            ResourceKey.m_135785_(Registries.f_256952_,
                    new ResourceLocation(MODID, "blood_stone_infested"));

    /**
     * Besides being a placeable block, FLESH_BLOCK is what onLivingDeath places in a three by
     * three area around a dead mod entity, and commonSetup adds it to INFECTION_BLOCKS_SET.
     */
    public static final RegistryObject<Block> FLESH_BLOCK = BLOCKS.register("flesh_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.8f, 2.0f)));
    /**
     * The item supplier calls FLESH_BLOCK.get() while it runs, so it depends on the block registry
     * having been filled before the item registry; every BlockItem below relies on the same order.
     */
    public static final RegistryObject<Item> FLESH_BLOCK_ITEM = ITEMS.register("flesh_block",
            () -> new BlockItem(FLESH_BLOCK.get(), new Item.Properties()));

    /**
     * The field is called BLOOD_STONE, but the registry id is blood_rock, and the id is what data
     * files, commands and saved worlds refer to. BloodStoneBlock supplies its own properties, and
     * commonSetup adds the block to INFECTION_BLOCKS_SET.
     */
    public static final RegistryObject<Block> BLOOD_STONE = BLOCKS.register("blood_rock",
            () -> new BloodStoneBlock());
    public static final RegistryObject<Item> BLOOD_STONE_ITEM = ITEMS.register("blood_rock",
            () -> new BlockItem(BLOOD_STONE.get(), new Item.Properties()));

    /**
     * PetrifiedMuscleBlock builds its own properties; this block is also one of the
     * INFECTION_BLOCKS_SET members.
     */
    public static final RegistryObject<Block> PETRIFIED_MUSCLE = BLOCKS.register("petrified_muscle",
            () -> new PetrifiedMuscleBlock());
    public static final RegistryObject<Item> PETRIFIED_MUSCLE_ITEM = ITEMS.register("petrified_muscle",
            () -> new BlockItem(PETRIFIED_MUSCLE.get(), new Item.Properties()));

    /**
     * A plain item with default properties and no behaviour of its own; it appears in MOD_TAB with
     * the other materials.
     */
    public static final RegistryObject<Item> PETRIFIED_MUSCLE_FIBER = ITEMS.register("petrified_muscle_fiber",
            () -> new Item(new Item.Properties()));

    /**
     * Opens the blood rock family. Each plain Block in this family passes the same
     * m_284310_().m_60913_(3.0f, 6.0f).m_60999_() chain, so changing those values for one variant
     * and not the others makes the family inconsistent. The base variants (bricks, polished,
     * smooth, pillar, glyph and cracked bricks) go into INFECTION_BLOCKS_SET, while their stairs,
     * slabs and walls do not.
     */
    public static final RegistryObject<Block> BLOOD_ROCK_BRICKS = BLOCKS.register("blood_rock_bricks",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_ROCK_BRICKS_ITEM = ITEMS.register("blood_rock_bricks",
            () -> new BlockItem(BLOOD_ROCK_BRICKS.get(), new Item.Properties()));

    public static final RegistryObject<Block> POLISHED_BLOOD_ROCK = BLOCKS.register("polished_blood_rock",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> POLISHED_BLOOD_ROCK_ITEM = ITEMS.register("polished_blood_rock",
            () -> new BlockItem(POLISHED_BLOOD_ROCK.get(), new Item.Properties()));

    public static final RegistryObject<Block> SMOOTH_BLOOD_ROCK = BLOCKS.register("smooth_blood_rock",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> SMOOTH_BLOOD_ROCK_ITEM = ITEMS.register("smooth_blood_rock",
            () -> new BlockItem(SMOOTH_BLOOD_ROCK.get(), new Item.Properties()));

    /**
     * Built as a plain Block with the family's standard chain, the same as the bricks and polished
     * variants.
     */
    public static final RegistryObject<Block> BLOOD_ROCK_PILLAR = BLOCKS.register("blood_rock_pillar",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_ROCK_PILLAR_ITEM = ITEMS.register("blood_rock_pillar",
            () -> new BlockItem(BLOOD_ROCK_PILLAR.get(), new Item.Properties()));

    public static final RegistryObject<Block> BLOOD_ROCK_GLYPH = BLOCKS.register("blood_rock_glyph",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_ROCK_GLYPH_ITEM = ITEMS.register("blood_rock_glyph",
            () -> new BlockItem(BLOOD_ROCK_GLYPH.get(), new Item.Properties()));

    public static final RegistryObject<Block> CRACKED_BLOOD_ROCK_BRICKS = BLOCKS.register("cracked_blood_rock_bricks",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> CRACKED_BLOOD_ROCK_BRICKS_ITEM = ITEMS.register("cracked_blood_rock_bricks",
            () -> new BlockItem(CRACKED_BLOOD_ROCK_BRICKS.get(), new Item.Properties()));

    /**
     * A StairBlock takes the default state of its base block from m_49966_(). The supplier
     * therefore calls BLOOD_ROCK_BRICKS.get() while it runs, which relies on the bricks entry
     * having been registered earlier in this same register; moving this entry above the bricks
     * would leave that get() with no value.
     */
    public static final RegistryObject<Block> BLOOD_ROCK_BRICK_STAIRS = BLOCKS.register("blood_rock_brick_stairs",
            () -> new StairBlock(BLOOD_ROCK_BRICKS.get().m_49966_(), BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_ROCK_BRICK_STAIRS_ITEM = ITEMS.register("blood_rock_brick_stairs",
            () -> new BlockItem(BLOOD_ROCK_BRICK_STAIRS.get(), new Item.Properties()));

    /**
     * Slabs take only the property chain and no base state, so this entry has no ordering
     * dependency on another block.
     */
    public static final RegistryObject<Block> BLOOD_ROCK_BRICK_SLAB = BLOCKS.register("blood_rock_brick_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_ROCK_BRICK_SLAB_ITEM = ITEMS.register("blood_rock_brick_slab",
            () -> new BlockItem(BLOOD_ROCK_BRICK_SLAB.get(), new Item.Properties()));

    /**
     * Wall variants insert m_280606_() into the chain, which the stairs and slabs in every family
     * here leave out; the other values are the family's 3.0f and 6.0f.
     */
    public static final RegistryObject<Block> BLOOD_ROCK_BRICK_WALL = BLOCKS.register("blood_rock_brick_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_284310_().m_280606_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_ROCK_BRICK_WALL_ITEM = ITEMS.register("blood_rock_brick_wall",
            () -> new BlockItem(BLOOD_ROCK_BRICK_WALL.get(), new Item.Properties()));

    /**
     * Same pattern as the brick stairs, but with POLISHED_BLOOD_ROCK as the base state, which is
     * registered earlier in this register.
     */
    public static final RegistryObject<Block> POLISHED_BLOOD_ROCK_STAIRS = BLOCKS.register("polished_blood_rock_stairs",
            () -> new StairBlock(POLISHED_BLOOD_ROCK.get().m_49966_(), BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> POLISHED_BLOOD_ROCK_STAIRS_ITEM = ITEMS.register("polished_blood_rock_stairs",
            () -> new BlockItem(POLISHED_BLOOD_ROCK_STAIRS.get(), new Item.Properties()));

    public static final RegistryObject<Block> POLISHED_BLOOD_ROCK_SLAB = BLOCKS.register("polished_blood_rock_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> POLISHED_BLOOD_ROCK_SLAB_ITEM = ITEMS.register("polished_blood_rock_slab",
            () -> new BlockItem(POLISHED_BLOOD_ROCK_SLAB.get(), new Item.Properties()));

    public static final RegistryObject<Block> POLISHED_BLOOD_ROCK_WALL = BLOCKS.register("polished_blood_rock_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_284310_().m_280606_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> POLISHED_BLOOD_ROCK_WALL_ITEM = ITEMS.register("polished_blood_rock_wall",
            () -> new BlockItem(POLISHED_BLOOD_ROCK_WALL.get(), new Item.Properties()));

    /**
     * The smooth stairs use SMOOTH_BLOOD_ROCK's default state, and their properties repeat the
     * family chain instead of copying them from the base block.
     */
    public static final RegistryObject<Block> SMOOTH_BLOOD_ROCK_STAIRS = BLOCKS.register("smooth_blood_rock_stairs",
            () -> new StairBlock(SMOOTH_BLOOD_ROCK.get().m_49966_(), BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> SMOOTH_BLOOD_ROCK_STAIRS_ITEM = ITEMS.register("smooth_blood_rock_stairs",
            () -> new BlockItem(SMOOTH_BLOOD_ROCK_STAIRS.get(), new Item.Properties()));

    public static final RegistryObject<Block> SMOOTH_BLOOD_ROCK_SLAB = BLOCKS.register("smooth_blood_rock_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> SMOOTH_BLOOD_ROCK_SLAB_ITEM = ITEMS.register("smooth_blood_rock_slab",
            () -> new BlockItem(SMOOTH_BLOOD_ROCK_SLAB.get(), new Item.Properties()));

    public static final RegistryObject<Block> SMOOTH_BLOOD_ROCK_WALL = BLOCKS.register("smooth_blood_rock_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_284310_().m_280606_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> SMOOTH_BLOOD_ROCK_WALL_ITEM = ITEMS.register("smooth_blood_rock_wall",
            () -> new BlockItem(SMOOTH_BLOOD_ROCK_WALL.get(), new Item.Properties()));

    /**
     * The cracked brick stairs take CRACKED_BLOOD_ROCK_BRICKS as their base. The cracked line has
     * stairs and a slab but no wall, in this family and in both wraith families.
     */
    public static final RegistryObject<Block> CRACKED_BLOOD_ROCK_BRICK_STAIRS = BLOCKS.register("cracked_blood_rock_brick_stairs",
            () -> new StairBlock(CRACKED_BLOOD_ROCK_BRICKS.get().m_49966_(), BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> CRACKED_BLOOD_ROCK_BRICK_STAIRS_ITEM = ITEMS.register("cracked_blood_rock_brick_stairs",
            () -> new BlockItem(CRACKED_BLOOD_ROCK_BRICK_STAIRS.get(), new Item.Properties()));

    public static final RegistryObject<Block> CRACKED_BLOOD_ROCK_BRICK_SLAB = BLOCKS.register("cracked_blood_rock_brick_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> CRACKED_BLOOD_ROCK_BRICK_SLAB_ITEM = ITEMS.register("cracked_blood_rock_brick_slab",
            () -> new BlockItem(CRACKED_BLOOD_ROCK_BRICK_SLAB.get(), new Item.Properties()));

    /**
     * The base state comes from BLOOD_STONE, the custom BloodStoneBlock, but the properties are
     * the standard 3.0f and 6.0f chain, so these stairs share the base block's default state but
     * not any properties that BloodStoneBlock sets itself.
     */
    public static final RegistryObject<Block> BLOOD_ROCK_STAIRS = BLOCKS.register("blood_rock_stairs",
            () -> new StairBlock(BLOOD_STONE.get().m_49966_(), BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_ROCK_STAIRS_ITEM = ITEMS.register("blood_rock_stairs",
            () -> new BlockItem(BLOOD_ROCK_STAIRS.get(), new Item.Properties()));

    /**
     * Paired with BLOOD_ROCK_STAIRS. The base blood rock has stairs and a slab registered, and no
     * wall.
     */
    public static final RegistryObject<Block> BLOOD_ROCK_SLAB = BLOCKS.register("blood_rock_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_ROCK_SLAB_ITEM = ITEMS.register("blood_rock_slab",
            () -> new BlockItem(BLOOD_ROCK_SLAB.get(), new Item.Properties()));

    /**
     * Opens the wraith rock family, which mirrors the blood rock layout: a base rock, bricks,
     * polished, smooth, pillar, glyph and cracked bricks, each with its own item. None of the
     * wraith rock blocks are added to INFECTION_BLOCKS_SET.
     */
    public static final RegistryObject<Block> WRAITH_ROCK = BLOCKS.register("wraith_rock",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> WRAITH_ROCK_ITEM = ITEMS.register("wraith_rock",
            () -> new BlockItem(WRAITH_ROCK.get(), new Item.Properties()));

    public static final RegistryObject<Block> WRAITH_ROCK_BRICKS = BLOCKS.register("wraith_rock_bricks",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> WRAITH_ROCK_BRICKS_ITEM = ITEMS.register("wraith_rock_bricks",
            () -> new BlockItem(WRAITH_ROCK_BRICKS.get(), new Item.Properties()));

    public static final RegistryObject<Block> POLISHED_WRAITH_ROCK = BLOCKS.register("polished_wraith_rock",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> POLISHED_WRAITH_ROCK_ITEM = ITEMS.register("polished_wraith_rock",
            () -> new BlockItem(POLISHED_WRAITH_ROCK.get(), new Item.Properties()));

    public static final RegistryObject<Block> SMOOTH_WRAITH_ROCK = BLOCKS.register("smooth_wraith_rock",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> SMOOTH_WRAITH_ROCK_ITEM = ITEMS.register("smooth_wraith_rock",
            () -> new BlockItem(SMOOTH_WRAITH_ROCK.get(), new Item.Properties()));

    public static final RegistryObject<Block> WRAITH_ROCK_PILLAR = BLOCKS.register("wraith_rock_pillar",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> WRAITH_ROCK_PILLAR_ITEM = ITEMS.register("wraith_rock_pillar",
            () -> new BlockItem(WRAITH_ROCK_PILLAR.get(), new Item.Properties()));

    public static final RegistryObject<Block> WRAITH_ROCK_GLYPH = BLOCKS.register("wraith_rock_glyph",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> WRAITH_ROCK_GLYPH_ITEM = ITEMS.register("wraith_rock_glyph",
            () -> new BlockItem(WRAITH_ROCK_GLYPH.get(), new Item.Properties()));

    public static final RegistryObject<Block> CRACKED_WRAITH_ROCK_BRICKS = BLOCKS.register("cracked_wraith_rock_bricks",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> CRACKED_WRAITH_ROCK_BRICKS_ITEM = ITEMS.register("cracked_wraith_rock_bricks",
            () -> new BlockItem(CRACKED_WRAITH_ROCK_BRICKS.get(), new Item.Properties()));

    /**
     * The stairs supplier reads WRAITH_ROCK_BRICKS.get(), so it depends on the bricks entry being
     * registered earlier in the same register.
     */
    public static final RegistryObject<Block> WRAITH_ROCK_BRICK_STAIRS = BLOCKS.register("wraith_rock_brick_stairs",
            () -> new StairBlock(WRAITH_ROCK_BRICKS.get().m_49966_(), BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> WRAITH_ROCK_BRICK_STAIRS_ITEM = ITEMS.register("wraith_rock_brick_stairs",
            () -> new BlockItem(WRAITH_ROCK_BRICK_STAIRS.get(), new Item.Properties()));

    public static final RegistryObject<Block> WRAITH_ROCK_BRICK_SLAB = BLOCKS.register("wraith_rock_brick_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> WRAITH_ROCK_BRICK_SLAB_ITEM = ITEMS.register("wraith_rock_brick_slab",
            () -> new BlockItem(WRAITH_ROCK_BRICK_SLAB.get(), new Item.Properties()));

    public static final RegistryObject<Block> WRAITH_ROCK_BRICK_WALL = BLOCKS.register("wraith_rock_brick_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_284310_().m_280606_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> WRAITH_ROCK_BRICK_WALL_ITEM = ITEMS.register("wraith_rock_brick_wall",
            () -> new BlockItem(WRAITH_ROCK_BRICK_WALL.get(), new Item.Properties()));

    public static final RegistryObject<Block> POLISHED_WRAITH_ROCK_STAIRS = BLOCKS.register("polished_wraith_rock_stairs",
            () -> new StairBlock(POLISHED_WRAITH_ROCK.get().m_49966_(), BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> POLISHED_WRAITH_ROCK_STAIRS_ITEM = ITEMS.register("polished_wraith_rock_stairs",
            () -> new BlockItem(POLISHED_WRAITH_ROCK_STAIRS.get(), new Item.Properties()));

    public static final RegistryObject<Block> POLISHED_WRAITH_ROCK_SLAB = BLOCKS.register("polished_wraith_rock_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> POLISHED_WRAITH_ROCK_SLAB_ITEM = ITEMS.register("polished_wraith_rock_slab",
            () -> new BlockItem(POLISHED_WRAITH_ROCK_SLAB.get(), new Item.Properties()));

    public static final RegistryObject<Block> POLISHED_WRAITH_ROCK_WALL = BLOCKS.register("polished_wraith_rock_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_284310_().m_280606_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> POLISHED_WRAITH_ROCK_WALL_ITEM = ITEMS.register("polished_wraith_rock_wall",
            () -> new BlockItem(POLISHED_WRAITH_ROCK_WALL.get(), new Item.Properties()));

    public static final RegistryObject<Block> SMOOTH_WRAITH_ROCK_STAIRS = BLOCKS.register("smooth_wraith_rock_stairs",
            () -> new StairBlock(SMOOTH_WRAITH_ROCK.get().m_49966_(), BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> SMOOTH_WRAITH_ROCK_STAIRS_ITEM = ITEMS.register("smooth_wraith_rock_stairs",
            () -> new BlockItem(SMOOTH_WRAITH_ROCK_STAIRS.get(), new Item.Properties()));

    public static final RegistryObject<Block> SMOOTH_WRAITH_ROCK_SLAB = BLOCKS.register("smooth_wraith_rock_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> SMOOTH_WRAITH_ROCK_SLAB_ITEM = ITEMS.register("smooth_wraith_rock_slab",
            () -> new BlockItem(SMOOTH_WRAITH_ROCK_SLAB.get(), new Item.Properties()));

    public static final RegistryObject<Block> SMOOTH_WRAITH_ROCK_WALL = BLOCKS.register("smooth_wraith_rock_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_284310_().m_280606_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> SMOOTH_WRAITH_ROCK_WALL_ITEM = ITEMS.register("smooth_wraith_rock_wall",
            () -> new BlockItem(SMOOTH_WRAITH_ROCK_WALL.get(), new Item.Properties()));

    /**
     * The plain wraith rock, unlike the plain blood rock, gets a wall as well as stairs and a
     * slab.
     */
    public static final RegistryObject<Block> WRAITH_ROCK_STAIRS = BLOCKS.register("wraith_rock_stairs",
            () -> new StairBlock(WRAITH_ROCK.get().m_49966_(), BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> WRAITH_ROCK_STAIRS_ITEM = ITEMS.register("wraith_rock_stairs",
            () -> new BlockItem(WRAITH_ROCK_STAIRS.get(), new Item.Properties()));

    public static final RegistryObject<Block> WRAITH_ROCK_SLAB = BLOCKS.register("wraith_rock_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> WRAITH_ROCK_SLAB_ITEM = ITEMS.register("wraith_rock_slab",
            () -> new BlockItem(WRAITH_ROCK_SLAB.get(), new Item.Properties()));

    public static final RegistryObject<Block> WRAITH_ROCK_WALL = BLOCKS.register("wraith_rock_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_284310_().m_280606_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> WRAITH_ROCK_WALL_ITEM = ITEMS.register("wraith_rock_wall",
            () -> new BlockItem(WRAITH_ROCK_WALL.get(), new Item.Properties()));

    /**
     * CRACKED_WRAITH_ROCK_BRICKS supplies the base state here, the same way the cracked blood rock
     * stairs use their bricks.
     */
    public static final RegistryObject<Block> CRACKED_WRAITH_ROCK_BRICK_STAIRS = BLOCKS.register("cracked_wraith_rock_brick_stairs",
            () -> new StairBlock(CRACKED_WRAITH_ROCK_BRICKS.get().m_49966_(), BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> CRACKED_WRAITH_ROCK_BRICK_STAIRS_ITEM = ITEMS.register("cracked_wraith_rock_brick_stairs",
            () -> new BlockItem(CRACKED_WRAITH_ROCK_BRICK_STAIRS.get(), new Item.Properties()));

    public static final RegistryObject<Block> CRACKED_WRAITH_ROCK_BRICK_SLAB = BLOCKS.register("cracked_wraith_rock_brick_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> CRACKED_WRAITH_ROCK_BRICK_SLAB_ITEM = ITEMS.register("cracked_wraith_rock_brick_slab",
            () -> new BlockItem(CRACKED_WRAITH_ROCK_BRICK_SLAB.get(), new Item.Properties()));

    /**
     * Opens the blood-stained wraith rock family. It repeats the wraith layout, but commonSetup
     * adds its seven base variants to INFECTION_BLOCKS_SET, so isInfectionBlock treats the stained
     * rock as infection material and the clean wraith rock as not.
     */
    public static final RegistryObject<Block> BLOOD_STAINED_WRAITH_ROCK = BLOCKS.register("blood_stained_wraith_rock",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_STAINED_WRAITH_ROCK_ITEM = ITEMS.register("blood_stained_wraith_rock",
            () -> new BlockItem(BLOOD_STAINED_WRAITH_ROCK.get(), new Item.Properties()));

    public static final RegistryObject<Block> BLOOD_STAINED_WRAITH_ROCK_BRICKS = BLOCKS.register("blood_stained_wraith_rock_bricks",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_STAINED_WRAITH_ROCK_BRICKS_ITEM = ITEMS.register("blood_stained_wraith_rock_bricks",
            () -> new BlockItem(BLOOD_STAINED_WRAITH_ROCK_BRICKS.get(), new Item.Properties()));

    public static final RegistryObject<Block> BLOOD_STAINED_POLISHED_WRAITH_ROCK = BLOCKS.register("blood_stained_polished_wraith_rock",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_STAINED_POLISHED_WRAITH_ROCK_ITEM = ITEMS.register("blood_stained_polished_wraith_rock",
            () -> new BlockItem(BLOOD_STAINED_POLISHED_WRAITH_ROCK.get(), new Item.Properties()));

    public static final RegistryObject<Block> BLOOD_STAINED_SMOOTH_WRAITH_ROCK = BLOCKS.register("blood_stained_smooth_wraith_rock",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_STAINED_SMOOTH_WRAITH_ROCK_ITEM = ITEMS.register("blood_stained_smooth_wraith_rock",
            () -> new BlockItem(BLOOD_STAINED_SMOOTH_WRAITH_ROCK.get(), new Item.Properties()));

    public static final RegistryObject<Block> BLOOD_STAINED_WRAITH_ROCK_PILLAR = BLOCKS.register("blood_stained_wraith_rock_pillar",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_STAINED_WRAITH_ROCK_PILLAR_ITEM = ITEMS.register("blood_stained_wraith_rock_pillar",
            () -> new BlockItem(BLOOD_STAINED_WRAITH_ROCK_PILLAR.get(), new Item.Properties()));

    public static final RegistryObject<Block> BLOOD_STAINED_WRAITH_ROCK_GLYPH = BLOCKS.register("blood_stained_wraith_rock_glyph",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_STAINED_WRAITH_ROCK_GLYPH_ITEM = ITEMS.register("blood_stained_wraith_rock_glyph",
            () -> new BlockItem(BLOOD_STAINED_WRAITH_ROCK_GLYPH.get(), new Item.Properties()));

    public static final RegistryObject<Block> CRACKED_BLOOD_STAINED_WRAITH_ROCK_BRICKS = BLOCKS.register("cracked_blood_stained_wraith_rock_bricks",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> CRACKED_BLOOD_STAINED_WRAITH_ROCK_BRICKS_ITEM = ITEMS.register("cracked_blood_stained_wraith_rock_bricks",
            () -> new BlockItem(CRACKED_BLOOD_STAINED_WRAITH_ROCK_BRICKS.get(), new Item.Properties()));

    /**
     * The base state comes from the stained bricks registered earlier in this family, not from the
     * clean wraith bricks.
     */
    public static final RegistryObject<Block> BLOOD_STAINED_WRAITH_ROCK_BRICK_STAIRS = BLOCKS.register("blood_stained_wraith_rock_brick_stairs",
            () -> new StairBlock(BLOOD_STAINED_WRAITH_ROCK_BRICKS.get().m_49966_(), BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_STAINED_WRAITH_ROCK_BRICK_STAIRS_ITEM = ITEMS.register("blood_stained_wraith_rock_brick_stairs",
            () -> new BlockItem(BLOOD_STAINED_WRAITH_ROCK_BRICK_STAIRS.get(), new Item.Properties()));

    public static final RegistryObject<Block> BLOOD_STAINED_WRAITH_ROCK_BRICK_SLAB = BLOCKS.register("blood_stained_wraith_rock_brick_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_STAINED_WRAITH_ROCK_BRICK_SLAB_ITEM = ITEMS.register("blood_stained_wraith_rock_brick_slab",
            () -> new BlockItem(BLOOD_STAINED_WRAITH_ROCK_BRICK_SLAB.get(), new Item.Properties()));

    public static final RegistryObject<Block> BLOOD_STAINED_WRAITH_ROCK_BRICK_WALL = BLOCKS.register("blood_stained_wraith_rock_brick_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_284310_().m_280606_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_STAINED_WRAITH_ROCK_BRICK_WALL_ITEM = ITEMS.register("blood_stained_wraith_rock_brick_wall",
            () -> new BlockItem(BLOOD_STAINED_WRAITH_ROCK_BRICK_WALL.get(), new Item.Properties()));

    public static final RegistryObject<Block> BLOOD_STAINED_POLISHED_WRAITH_ROCK_STAIRS = BLOCKS.register("blood_stained_polished_wraith_rock_stairs",
            () -> new StairBlock(BLOOD_STAINED_POLISHED_WRAITH_ROCK.get().m_49966_(), BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_STAINED_POLISHED_WRAITH_ROCK_STAIRS_ITEM = ITEMS.register("blood_stained_polished_wraith_rock_stairs",
            () -> new BlockItem(BLOOD_STAINED_POLISHED_WRAITH_ROCK_STAIRS.get(), new Item.Properties()));

    public static final RegistryObject<Block> BLOOD_STAINED_POLISHED_WRAITH_ROCK_SLAB = BLOCKS.register("blood_stained_polished_wraith_rock_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_STAINED_POLISHED_WRAITH_ROCK_SLAB_ITEM = ITEMS.register("blood_stained_polished_wraith_rock_slab",
            () -> new BlockItem(BLOOD_STAINED_POLISHED_WRAITH_ROCK_SLAB.get(), new Item.Properties()));

    public static final RegistryObject<Block> BLOOD_STAINED_POLISHED_WRAITH_ROCK_WALL = BLOCKS.register("blood_stained_polished_wraith_rock_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_284310_().m_280606_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_STAINED_POLISHED_WRAITH_ROCK_WALL_ITEM = ITEMS.register("blood_stained_polished_wraith_rock_wall",
            () -> new BlockItem(BLOOD_STAINED_POLISHED_WRAITH_ROCK_WALL.get(), new Item.Properties()));

    public static final RegistryObject<Block> BLOOD_STAINED_SMOOTH_WRAITH_ROCK_STAIRS = BLOCKS.register("blood_stained_smooth_wraith_rock_stairs",
            () -> new StairBlock(BLOOD_STAINED_SMOOTH_WRAITH_ROCK.get().m_49966_(), BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_STAINED_SMOOTH_WRAITH_ROCK_STAIRS_ITEM = ITEMS.register("blood_stained_smooth_wraith_rock_stairs",
            () -> new BlockItem(BLOOD_STAINED_SMOOTH_WRAITH_ROCK_STAIRS.get(), new Item.Properties()));

    public static final RegistryObject<Block> BLOOD_STAINED_SMOOTH_WRAITH_ROCK_SLAB = BLOCKS.register("blood_stained_smooth_wraith_rock_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_STAINED_SMOOTH_WRAITH_ROCK_SLAB_ITEM = ITEMS.register("blood_stained_smooth_wraith_rock_slab",
            () -> new BlockItem(BLOOD_STAINED_SMOOTH_WRAITH_ROCK_SLAB.get(), new Item.Properties()));

    public static final RegistryObject<Block> BLOOD_STAINED_SMOOTH_WRAITH_ROCK_WALL = BLOCKS.register("blood_stained_smooth_wraith_rock_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_284310_().m_280606_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_STAINED_SMOOTH_WRAITH_ROCK_WALL_ITEM = ITEMS.register("blood_stained_smooth_wraith_rock_wall",
            () -> new BlockItem(BLOOD_STAINED_SMOOTH_WRAITH_ROCK_WALL.get(), new Item.Properties()));

    /**
     * Uses the stained base rock's default state; as in the clean wraith family, the base stained
     * rock gets stairs, a slab and a wall.
     */
    public static final RegistryObject<Block> BLOOD_STAINED_WRAITH_ROCK_STAIRS = BLOCKS.register("blood_stained_wraith_rock_stairs",
            () -> new StairBlock(BLOOD_STAINED_WRAITH_ROCK.get().m_49966_(), BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_STAINED_WRAITH_ROCK_STAIRS_ITEM = ITEMS.register("blood_stained_wraith_rock_stairs",
            () -> new BlockItem(BLOOD_STAINED_WRAITH_ROCK_STAIRS.get(), new Item.Properties()));

    public static final RegistryObject<Block> BLOOD_STAINED_WRAITH_ROCK_SLAB = BLOCKS.register("blood_stained_wraith_rock_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_STAINED_WRAITH_ROCK_SLAB_ITEM = ITEMS.register("blood_stained_wraith_rock_slab",
            () -> new BlockItem(BLOOD_STAINED_WRAITH_ROCK_SLAB.get(), new Item.Properties()));

    public static final RegistryObject<Block> BLOOD_STAINED_WRAITH_ROCK_WALL = BLOCKS.register("blood_stained_wraith_rock_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_284310_().m_280606_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> BLOOD_STAINED_WRAITH_ROCK_WALL_ITEM = ITEMS.register("blood_stained_wraith_rock_wall",
            () -> new BlockItem(BLOOD_STAINED_WRAITH_ROCK_WALL.get(), new Item.Properties()));

    /**
     * Last block of the stained family. Like the other cracked lines, it has stairs and a slab but
     * no wall.
     */
    public static final RegistryObject<Block> CRACKED_BLOOD_STAINED_WRAITH_ROCK_BRICK_STAIRS = BLOCKS.register("cracked_blood_stained_wraith_rock_brick_stairs",
            () -> new StairBlock(CRACKED_BLOOD_STAINED_WRAITH_ROCK_BRICKS.get().m_49966_(), BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> CRACKED_BLOOD_STAINED_WRAITH_ROCK_BRICK_STAIRS_ITEM = ITEMS.register("cracked_blood_stained_wraith_rock_brick_stairs",
            () -> new BlockItem(CRACKED_BLOOD_STAINED_WRAITH_ROCK_BRICK_STAIRS.get(), new Item.Properties()));

    public static final RegistryObject<Block> CRACKED_BLOOD_STAINED_WRAITH_ROCK_BRICK_SLAB = BLOCKS.register("cracked_blood_stained_wraith_rock_brick_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_()));
    public static final RegistryObject<Item> CRACKED_BLOOD_STAINED_WRAITH_ROCK_BRICK_SLAB_ITEM = ITEMS.register("cracked_blood_stained_wraith_rock_brick_slab",
            () -> new BlockItem(CRACKED_BLOOD_STAINED_WRAITH_ROCK_BRICK_SLAB.get(), new Item.Properties()));

    /**
     * BloodStoneFleshPillar, BloodStoneEggBlock and BloodStoneEggSpawnerBlock each build their own
     * properties. The pillar and the spawner go into INFECTION_BLOCKS_SET, while BLOOD_STONE_EGG
     * does not.
     */
    public static final RegistryObject<Block> BLOOD_STONE_FLESH_PILLAR = BLOCKS.register("blood_stone_flesh_pillar",
            () -> new BloodStoneFleshPillar());
    public static final RegistryObject<Item> BLOOD_STONE_FLESH_PILLAR_ITEM = ITEMS.register("blood_stone_flesh_pillar",
            () -> new BlockItem(BLOOD_STONE_FLESH_PILLAR.get(), new Item.Properties()));
    public static final RegistryObject<Block> BLOOD_STONE_EGG = BLOCKS.register("blood_stone_egg",
            () -> new BloodStoneEggBlock());
    public static final RegistryObject<Item> BLOOD_STONE_EGG_ITEM = ITEMS.register("blood_stone_egg",
            () -> new BlockItem(BLOOD_STONE_EGG.get(), new Item.Properties()));
    public static final RegistryObject<Block> BLOOD_STONE_EGG_SPAWNER = BLOCKS.register("blood_stone_egg_spawner",
            () -> new BloodStoneEggSpawnerBlock());
    public static final RegistryObject<Item> BLOOD_STONE_EGG_SPAWNER_ITEM = ITEMS.register("blood_stone_egg_spawner",
            () -> new BlockItem(BLOOD_STONE_EGG_SPAWNER.get(), new Item.Properties()));

    /**
     * The only block defined inline here: an anonymous Block subclass with the 2.0f and 3.0f pair
     * that overrides m_6810_.
     */
    public static final RegistryObject<Block> PETRIFIED_FLESH_BLOCK = BLOCKS.register("petrified_flesh_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(2.0f, 3.0f)) {
                // The body reads PETRIFIED_FLESH_BLOCK_ITEM, which is declared further down. That
                // forward reference compiles because it sits inside a method of the anonymous
                // class, and the field has a value by the time the method can run, since block
                // items are registered during item registration.
                @Override
                public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
                    // The drop happens only when state does not match the block of newState and
                    // the level's f_46443_ flag is false. A change in which the block stays the
                    // same therefore drops nothing.
                    if (!state.m_60713_(newState.m_60734_()) && !level.f_46443_) {
                        // Drops one item stack at the centre of pos, with 0.5 added on each axis
                        // to the integer coordinates, so the item starts in the middle of the
                        // block space instead of at its corner.
                        Containers.m_18992_(level, (double)pos.m_123341_() + 0.5, (double)pos.m_123342_() + 0.5, (double)pos.m_123343_() + 0.5, new ItemStack(PETRIFIED_FLESH_BLOCK_ITEM.get()));
                    }
                    // super.m_6810_ is called in every case, after any drop, so the parent logic
                    // still runs whether or not an item was spawned.
                    super.m_6810_(state, level, pos, newState, isMoving);
                }
            });
    public static final RegistryObject<Item> PETRIFIED_FLESH_BLOCK_ITEM = ITEMS.register("petrified_flesh_block",
            () -> new BlockItem(PETRIFIED_FLESH_BLOCK.get(), new Item.Properties()));
    /**
     * GrinderBlock is tied to GRINDER_BLOCK_ENTITY and GRINDER_MENU further down; the registry id
     * grinder is reused for all three.
     */
    public static final RegistryObject<Block> GRINDER_BLOCK = BLOCKS.register("grinder",
            () -> new GrinderBlock());
    public static final RegistryObject<Item> GRINDER_BLOCK_ITEM = ITEMS.register("grinder",
            () -> new BlockItem(GRINDER_BLOCK.get(), new Item.Properties()));

    /**
     * Shares the id alchemy_furnace with its block entity type and menu type; the recipe type it
     * pairs with is registered under alchemy.
     */
    public static final RegistryObject<Block> ALCHEMY_FURNACE_BLOCK = BLOCKS.register("alchemy_furnace",
            () -> new AlchemyFurnaceBlock());
    public static final RegistryObject<Item> ALCHEMY_FURNACE_BLOCK_ITEM = ITEMS.register("alchemy_furnace",
            () -> new BlockItem(ALCHEMY_FURNACE_BLOCK.get(), new Item.Properties()));

    /**
     * MeditationCushionBlock is registered here; MEDITATION_SEAT, registered with the entity
     * types, is a separate MISC entity type with its own renderer.
     */
    public static final RegistryObject<Block> MEDITATION_CUSHION_BLOCK = BLOCKS.register("meditation_cushion",
            () -> new MeditationCushionBlock());
    public static final RegistryObject<Item> MEDITATION_CUSHION_BLOCK_ITEM = ITEMS.register("meditation_cushion",
            () -> new BlockItem(MEDITATION_CUSHION_BLOCK.get(), new Item.Properties()));

    /**
     * The items from here down use their own Item subclasses, except ALCHEMY_ASH, which is a plain
     * Item with default properties.
     */
    public static final RegistryObject<Item> PETRIFIED_FLESH = ITEMS.register("petrified_flesh",
            () -> new PetrifiedFleshItem());

    public static final RegistryObject<Item> IRON_ROLLER = ITEMS.register("iron_roller",
            () -> new IronRollerItem());

    public static final RegistryObject<Item> PETRIFIED_FLESH_POWDER = ITEMS.register("petrified_flesh_powder",
            () -> new PetrifiedFleshPowderItem());

    public static final RegistryObject<Item> COLLECTION_BOTTLE = ITEMS.register("collection_bottle",
            () -> new CollectionBottleItem());

    public static final RegistryObject<Item> BOTTLED_SHACHI = ITEMS.register("bottled_shachi",
            () -> new BottledShachiItem());

    public static final RegistryObject<Item> SOLIDIFIED_SHACHI = ITEMS.register("solidified_shachi",
            () -> new SolidifiedShachiItem());

    public static final RegistryObject<Item> SOLIDIFIED_SHACHI_POWDER = ITEMS.register("solidified_shachi_powder",
            () -> new SolidifiedShachiPowderItem());

    /**
     * A plain item with no behaviour of its own, listed in MOD_TAB just before the pill.
     */
    public static final RegistryObject<Item> ALCHEMY_ASH = ITEMS.register("alchemy_ash",
            () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> EARTH_STONE_PILL = ITEMS.register("earth_stone_pill",
            () -> new EarthStonePillItem());

    /**
     * The builder receives the GrinderBlockEntity constructor and only GRINDER_BLOCK as a valid
     * block, so this type is tied to that single block. GRINDER_BLOCK.get() runs inside the
     * supplier, which relies on blocks having been registered before block entity types. The
     * builder's last call is passed null.
     */
    public static final RegistryObject<BlockEntityType<GrinderBlockEntity>> GRINDER_BLOCK_ENTITY =
            BLOCK_ENTITY_TYPES.register("grinder",
                    () -> BlockEntityType.Builder.m_155273_(GrinderBlockEntity::new,
                            GRINDER_BLOCK.get()).m_58966_(null));
    /**
     * Built the same way as the grinder type, with ALCHEMY_FURNACE_BLOCK as its only valid block.
     */
    public static final RegistryObject<BlockEntityType<AlchemyFurnaceBlockEntity>> ALCHEMY_FURNACE_BLOCK_ENTITY =
            BLOCK_ENTITY_TYPES.register("alchemy_furnace",
                    () -> BlockEntityType.Builder.m_155273_(AlchemyFurnaceBlockEntity::new,
                            ALCHEMY_FURNACE_BLOCK.get()).m_58966_(null));

    /**
     * The client-side factory reads one value from the extra data buffer with m_130135_ and passes
     * it to GrinderMenu, so whatever opens this menu on the server has to write a matching value
     * into that buffer, or the read on the client fails.
     */
    public static final RegistryObject<MenuType<GrinderMenu>> GRINDER_MENU =
            MENU_TYPES.register("grinder",
                    () -> IForgeMenuType.create((windowId, inv, data) ->
                            new GrinderMenu(windowId, inv, data.m_130135_())));
    /**
     * This factory ignores the extra data buffer and builds AlchemyFurnaceMenu from the window id
     * and inventory alone.
     */
    public static final RegistryObject<MenuType<AlchemyFurnaceMenu>> ALCHEMY_FURNACE_MENU =
            MENU_TYPES.register("alchemy_furnace",
                    () -> IForgeMenuType.create((windowId, inv, data) ->
                            new AlchemyFurnaceMenu(windowId, inv)));

    // RecipeType
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(net.minecraft.core.registries.Registries.f_256954_, MODID);
    // RecipeSerializer
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(net.minecraft.core.registries.Registries.f_256764_, MODID);

    /**
     * The recipe type is an empty anonymous RecipeType subclass. Its id, grinding, is the same as
     * its serializer's, so both resolve to soldanix:grinding.
     */
    public static final RegistryObject<RecipeType<GrinderRecipe>> GRINDER_RECIPE_TYPE = RECIPE_TYPES.register("grinding",
            () -> new RecipeType<GrinderRecipe>() {});
    public static final RegistryObject<RecipeSerializer<GrinderRecipe>> GRINDER_RECIPE_SERIALIZER = RECIPE_SERIALIZERS.register("grinding",
            GrinderRecipeSerializer::new);

    /**
     * Paired with ALCHEMY_RECIPE_SERIALIZER under the shared id alchemy;
     * AlchemyRecipeSerializer::new is passed directly as the supplier.
     */
    public static final RegistryObject<RecipeType<AlchemyRecipe>> ALCHEMY_RECIPE_TYPE =
            RECIPE_TYPES.register("alchemy",
                    () -> new RecipeType<AlchemyRecipe>() {});
    public static final RegistryObject<RecipeSerializer<AlchemyRecipe>> ALCHEMY_RECIPE_SERIALIZER =
            RECIPE_SERIALIZERS.register("alchemy",
                    AlchemyRecipeSerializer::new);

    /**
     * Entity type entries follow one pattern: the class constructor, a MobCategory, two floats
     * passed to m_20699_ (0.6f and 1.8f here) and m_20712_ given the same string as the registry
     * id. The mobs use CREATURE, while the projectiles, the bomb, the seat and the black hole use
     * MISC.
     */
    public static final RegistryObject<EntityType<BloodStoneAttacker>> BLOOD_STONE_ATTACKER =
            ENTITY_TYPES.register("blood_stone_attacker",
                    () -> EntityType.Builder.m_20704_(BloodStoneAttacker::new, MobCategory.CREATURE)
                            .m_20699_(0.6f, 1.8f).m_20712_("blood_stone_attacker"));
    public static final RegistryObject<EntityType<BloodStoneSludge>> BLOOD_STONE_SLUDGE =
            ENTITY_TYPES.register("blood_stone_sludge",
                    () -> EntityType.Builder.m_20704_(BloodStoneSludge::new, MobCategory.CREATURE)
                            .m_20699_(0.5f, 1.4f).m_20712_("blood_stone_sludge"));
    /**
     * The projectile type is not in MOD_ENTITY_TYPES_SET, so onLivingAttack checks for
     * BloodStoneProjectile separately when it shields mod entities from it.
     */
    public static final RegistryObject<EntityType<BloodStoneProjectile>> BLOOD_STONE_PROJECTILE =
            ENTITY_TYPES.register("blood_stone_projectile",
                    () -> EntityType.Builder.m_20704_(BloodStoneProjectile::new, MobCategory.MISC)
                            .m_20699_(0.25f, 0.25f).m_20712_("blood_stone_projectile"));
    /**
     * The small and large ice balls are MISC types, with the pairs 0.25f and 0.5f respectively;
     * neither is a mod entity for isModEntity, but both get renderers.
     */
    public static final RegistryObject<EntityType<SmallIceBallProjectile>> SMALL_ICE_BALL =
            ENTITY_TYPES.register("small_ice_ball",
                    () -> EntityType.Builder.m_20704_(SmallIceBallProjectile::new, MobCategory.MISC)
                            .m_20699_(0.25f, 0.25f).m_20712_("small_ice_ball"));
    public static final RegistryObject<EntityType<LargeIceBallProjectile>> LARGE_ICE_BALL =
            ENTITY_TYPES.register("large_ice_ball",
                    () -> EntityType.Builder.m_20704_(LargeIceBallProjectile::new, MobCategory.MISC)
                            .m_20699_(0.5f, 0.5f).m_20712_("large_ice_ball"));
    public static final RegistryObject<EntityType<BloodStoneBiter>> BLOOD_STONE_BITER =
            ENTITY_TYPES.register("blood_stone_biter",
                    () -> EntityType.Builder.m_20704_(BloodStoneBiter::new, MobCategory.CREATURE)
                            .m_20699_(0.6f, 1.8f).m_20712_("blood_stone_biter"));
    public static final RegistryObject<EntityType<BloodStoneSuicider>> BLOOD_STONE_SUICIDER =
            ENTITY_TYPES.register("blood_stone_suicider",
                    () -> EntityType.Builder.m_20704_(BloodStoneSuicider::new, MobCategory.CREATURE)
                            .m_20699_(0.6f, 1.8f).m_20712_("blood_stone_suicider"));
    public static final RegistryObject<EntityType<BloodStoneShield>> BLOOD_STONE_SHIELD =
            ENTITY_TYPES.register("blood_stone_shield",
                    () -> EntityType.Builder.m_20704_(BloodStoneShield::new, MobCategory.CREATURE)
                            .m_20699_(0.6f, 1.8f).m_20712_("blood_stone_shield"));
    public static final RegistryObject<EntityType<BloodStoneFlyer>> BLOOD_STONE_FLYER =
            ENTITY_TYPES.register("blood_stone_flyer",
                    () -> EntityType.Builder.m_20704_(BloodStoneFlyer::new, MobCategory.CREATURE)
                            .m_20699_(0.6f, 1.2f).m_20712_("blood_stone_flyer"));
    /**
     * Although it is named as a thrown egg, this type is registered as CREATURE, gets attributes
     * in onAttributeCreate and is counted as a mod entity.
     */
    public static final RegistryObject<EntityType<BloodStoneThrownEgg>> BLOOD_STONE_THROWN_EGG =
            ENTITY_TYPES.register("blood_stone_thrown_egg",
                    () -> EntityType.Builder.m_20704_(BloodStoneThrownEgg::new, MobCategory.CREATURE)
                            .m_20699_(0.4f, 0.4f).m_20712_("blood_stone_thrown_egg"));
    public static final RegistryObject<EntityType<BloodStoneFlyingAttacker>> BLOOD_STONE_FLYING_ATTACKER =
            ENTITY_TYPES.register("blood_stone_flying_attacker",
                    () -> EntityType.Builder.m_20704_(BloodStoneFlyingAttacker::new, MobCategory.CREATURE)
                            .m_20699_(0.6f, 1.2f).m_20712_("blood_stone_flying_attacker"));
    /**
     * Registered with the widest pair of values among the mob types, 1.0f and 2.5f.
     */
    public static final RegistryObject<EntityType<BloodStoneDroughtMaker>> BLOOD_STONE_DROUGHT_MAKER =
            ENTITY_TYPES.register("blood_stone_drought_maker",
                    () -> EntityType.Builder.m_20704_(BloodStoneDroughtMaker::new, MobCategory.CREATURE)
                            .m_20699_(1.0f, 2.5f).m_20712_("blood_stone_drought_maker"));
    public static final RegistryObject<EntityType<BloodStoneCharger>> BLOOD_STONE_CHARGER =
            ENTITY_TYPES.register("blood_stone_charger",
                    () -> EntityType.Builder.m_20704_(BloodStoneCharger::new, MobCategory.CREATURE)
                            .m_20699_(0.8f, 2.0f).m_20712_("blood_stone_charger"));
    public static final RegistryObject<EntityType<BloodStoneDiver>> BLOOD_STONE_DIVER =
            ENTITY_TYPES.register("blood_stone_diver",
                    () -> EntityType.Builder.m_20704_(BloodStoneDiver::new, MobCategory.CREATURE)
                            .m_20699_(0.6f, 1.8f).m_20712_("blood_stone_diver"));
    public static final RegistryObject<EntityType<BloodStoneWinterMaker>> BLOOD_STONE_WINTER_MAKER =
            ENTITY_TYPES.register("blood_stone_winter_maker",
                    () -> EntityType.Builder.m_20704_(BloodStoneWinterMaker::new, MobCategory.CREATURE)
                            .m_20699_(0.6f, 1.8f).m_20712_("blood_stone_winter_maker"));
    /**
     * The infection node and the advanced node share the 0.8f pair. onServerTick spawns the basic
     * node at stage two as biomass grows, while the advanced node appears in this file only
     * through its spawn egg and registrations.
     */
    public static final RegistryObject<EntityType<BloodStoneInfectionNode>> BLOOD_STONE_INFECTION_NODE =
            ENTITY_TYPES.register("blood_stone_infection_node",
                    () -> EntityType.Builder.m_20704_(BloodStoneInfectionNode::new, MobCategory.CREATURE)
                            .m_20699_(0.8f, 0.8f).m_20712_("blood_stone_infection_node"));
    public static final RegistryObject<EntityType<BloodStoneDigger>> BLOOD_STONE_DIGGER =
            ENTITY_TYPES.register("blood_stone_digger",
                    () -> EntityType.Builder.m_20704_(BloodStoneDigger::new, MobCategory.CREATURE)
                            .m_20699_(0.6f, 1.2f).m_20712_("blood_stone_digger"));
    public static final RegistryObject<EntityType<BloodStoneAdvancedInfectionNode>> BLOOD_STONE_ADVANCED_INFECTION_NODE =
            ENTITY_TYPES.register("blood_stone_advanced_infection_node",
                    () -> EntityType.Builder.m_20704_(BloodStoneAdvancedInfectionNode::new, MobCategory.CREATURE)
                            .m_20699_(0.8f, 0.8f).m_20712_("blood_stone_advanced_infection_node"));
    /**
     * The seat type is MISC with a 0.1f pair. It gets a renderer but no attributes, and it is not
     * a mod entity for isModEntity.
     */
    public static final RegistryObject<EntityType<MeditationSeatEntity>> MEDITATION_SEAT =
            ENTITY_TYPES.register("meditation_seat",
                    () -> EntityType.Builder.m_20704_(MeditationSeatEntity::new, MobCategory.MISC)
                            .m_20699_(0.1f, 0.1f).m_20712_("meditation_seat"));
    /**
     * The only type here that sets a tracking range (128), an update interval (1) and velocity
     * updates (true), so clients track it from farther away and get its state every tick, unlike
     * the other types, which keep the builder's defaults.
     */
    public static final RegistryObject<EntityType<BlackHoleEntity>> BLACK_HOLE =
            ENTITY_TYPES.register("black_hole",
                    () -> EntityType.Builder.m_20704_(BlackHoleEntity::new, MobCategory.MISC)
                            .m_20699_(4.0f, 4.0f)
                            .setTrackingRange(128)
                            .setUpdateInterval(1)
                            .setShouldReceiveVelocityUpdates(true)
                            .m_20712_("black_hole"));
    /**
     * Registered on both sides; the client attaches its sprite provider in
     * ClientModEvents.registerParticleProviders, and the type is constructed with false.
     */
    public static final RegistryObject<SimpleParticleType> BLACK_HOLE_PARTICLE =
            PARTICLE_TYPES.register("black_hole_particle",
                    () -> new SimpleParticleType(false));
    /**
     * The effect that findNearestCrippledTarget filters on and applyCrippled applies.
     */
    public static final RegistryObject<MobEffect> CRIPPLED_EFFECT =
            MOB_EFFECTS.register("crippled",
                    () -> new CrippledEffect());
    /**
     * The bomb is in MOD_ENTITY_TYPES_SET even though it gets no attributes. onLivingHurt cancels
     * damage that mod entities take from it.
     */
    public static final RegistryObject<EntityType<BloodStoneBomb>> BLOOD_STONE_BOMB =
            ENTITY_TYPES.register("blood_stone_bomb",
                    () -> EntityType.Builder.m_20704_(BloodStoneBomb::new, MobCategory.MISC)
                            .m_20699_(0.4f, 0.4f).m_20712_("blood_stone_bomb"));
    public static final RegistryObject<EntityType<BloodStoneBomber>> BLOOD_STONE_BOMBER =
            ENTITY_TYPES.register("blood_stone_bomber",
                    () -> EntityType.Builder.m_20704_(BloodStoneBomber::new, MobCategory.CREATURE)
                            .m_20699_(0.6f, 1.2f).m_20712_("blood_stone_bomber"));

    /**
     * BlackHoleSpawnerItem is a custom item class, not a ModSpawnEggItem, and it takes no
     * arguments here.
     */
    public static final RegistryObject<Item> BLACK_HOLE_SPAWN_EGG = ITEMS.register("black_hole_spawn_egg",
            () -> new BlackHoleSpawnerItem());
    /**
     * Each ModSpawnEggItem gets a supplier for its entity type instead of the type itself, so the
     * type does not have to be resolved when the item is constructed. Every egg here passes the
     * same two ints, 0 and 0xFF00FF, and a lore translation key built from its own id.
     */
    public static final RegistryObject<Item> BLOOD_STONE_ATTACKER_SPAWN_EGG = ITEMS.register("blood_stone_attacker_spawn_egg",
            () -> new ModSpawnEggItem(() -> BLOOD_STONE_ATTACKER.get(), 0, 0xFF00FF, new Item.Properties(),
                    "item.soldanix.blood_stone_attacker_spawn_egg.lore"));
    public static final RegistryObject<Item> BLOOD_STONE_SLUDGE_SPAWN_EGG = ITEMS.register("blood_stone_sludge_spawn_egg",
            () -> new ModSpawnEggItem(() -> BLOOD_STONE_SLUDGE.get(), 0, 0xFF00FF, new Item.Properties(),
                    "item.soldanix.blood_stone_sludge_spawn_egg.lore"));
    public static final RegistryObject<Item> BLOOD_STONE_BITER_SPAWN_EGG = ITEMS.register("blood_stone_biter_spawn_egg",
            () -> new ModSpawnEggItem(() -> BLOOD_STONE_BITER.get(), 0, 0xFF00FF, new Item.Properties(),
                    "item.soldanix.blood_stone_biter_spawn_egg.lore"));
    public static final RegistryObject<Item> BLOOD_STONE_SUICIDER_SPAWN_EGG = ITEMS.register("blood_stone_suicider_spawn_egg",
            () -> new ModSpawnEggItem(() -> BLOOD_STONE_SUICIDER.get(), 0, 0xFF00FF, new Item.Properties(),
                    "item.soldanix.blood_stone_suicider_spawn_egg.lore"));
    public static final RegistryObject<Item> BLOOD_STONE_SHIELD_SPAWN_EGG = ITEMS.register("blood_stone_shield_spawn_egg",
            () -> new ModSpawnEggItem(() -> BLOOD_STONE_SHIELD.get(), 0, 0xFF00FF, new Item.Properties(),
                    "item.soldanix.blood_stone_shield_spawn_egg.lore"));
    public static final RegistryObject<Item> BLOOD_STONE_FLYER_SPAWN_EGG = ITEMS.register("blood_stone_flyer_spawn_egg",
            () -> new ModSpawnEggItem(() -> BLOOD_STONE_FLYER.get(), 0, 0xFF00FF, new Item.Properties(),
                    "item.soldanix.blood_stone_flyer_spawn_egg.lore"));
    public static final RegistryObject<Item> BLOOD_STONE_THROWN_EGG_SPAWN_EGG = ITEMS.register("blood_stone_thrown_egg_spawn_egg",
            () -> new ModSpawnEggItem(() -> BLOOD_STONE_THROWN_EGG.get(), 0, 0xFF00FF, new Item.Properties(),
                    "item.soldanix.blood_stone_thrown_egg_spawn_egg.lore"));
    public static final RegistryObject<Item> BLOOD_STONE_FLYING_ATTACKER_SPAWN_EGG = ITEMS.register("blood_stone_flying_attacker_spawn_egg",
            () -> new ModSpawnEggItem(() -> BLOOD_STONE_FLYING_ATTACKER.get(), 0, 0xFF00FF, new Item.Properties(),
                    "item.soldanix.blood_stone_flying_attacker_spawn_egg.lore"));
    public static final RegistryObject<Item> BLOOD_STONE_DROUGHT_MAKER_SPAWN_EGG = ITEMS.register("blood_stone_drought_maker_spawn_egg",
            () -> new ModSpawnEggItem(() -> BLOOD_STONE_DROUGHT_MAKER.get(), 0, 0xFF00FF, new Item.Properties(),
                    "item.soldanix.blood_stone_drought_maker_spawn_egg.lore"));
    public static final RegistryObject<Item> BLOOD_STONE_CHARGER_SPAWN_EGG = ITEMS.register("blood_stone_charger_spawn_egg",
            () -> new ModSpawnEggItem(() -> BLOOD_STONE_CHARGER.get(), 0, 0xFF00FF, new Item.Properties(),
                    "item.soldanix.blood_stone_charger_spawn_egg.lore"));
    public static final RegistryObject<Item> BLOOD_STONE_DIVER_SPAWN_EGG = ITEMS.register("blood_stone_diver_spawn_egg",
            () -> new ModSpawnEggItem(() -> BLOOD_STONE_DIVER.get(), 0, 0xFF00FF, new Item.Properties(),
                    "item.soldanix.blood_stone_diver_spawn_egg.lore"));
    public static final RegistryObject<Item> BLOOD_STONE_WINTER_MAKER_SPAWN_EGG = ITEMS.register("blood_stone_winter_maker_spawn_egg",
            () -> new ModSpawnEggItem(() -> BLOOD_STONE_WINTER_MAKER.get(), 0, 0xFF00FF, new Item.Properties(),
                    "item.soldanix.blood_stone_winter_maker_spawn_egg.lore"));
    public static final RegistryObject<Item> BLOOD_STONE_INFECTION_NODE_SPAWN_EGG = ITEMS.register("blood_stone_infection_node_spawn_egg",
            () -> new ModSpawnEggItem(() -> BLOOD_STONE_INFECTION_NODE.get(), 0, 0xFF00FF, new Item.Properties(),
                    "item.soldanix.blood_stone_infection_node_spawn_egg.lore"));
    public static final RegistryObject<Item> BLOOD_STONE_DIGGER_SPAWN_EGG = ITEMS.register("blood_stone_digger_spawn_egg",
            () -> new ModSpawnEggItem(() -> BLOOD_STONE_DIGGER.get(), 0, 0xFF00FF, new Item.Properties(),
                    "item.soldanix.blood_stone_digger_spawn_egg.lore"));
    public static final RegistryObject<Item> BLOOD_STONE_ADVANCED_INFECTION_NODE_SPAWN_EGG = ITEMS.register("blood_stone_advanced_infection_node_spawn_egg",
            () -> new ModSpawnEggItem(() -> BLOOD_STONE_ADVANCED_INFECTION_NODE.get(), 0, 0xFF00FF, new Item.Properties(),
                    "item.soldanix.blood_stone_advanced_infection_node_spawn_egg.lore"));
    /**
     * The bomber egg is the last ModSpawnEggItem. There is no egg for the projectile, the ice
     * balls, the bomb or the seat.
     */
    public static final RegistryObject<Item> BLOOD_STONE_BOMBER_SPAWN_EGG = ITEMS.register("blood_stone_bomber_spawn_egg",
            () -> new ModSpawnEggItem(() -> BLOOD_STONE_BOMBER.get(), 0, 0xFF00FF, new Item.Properties(),
                    "item.soldanix.blood_stone_bomber_spawn_egg.lore"));
    /**
     * A plain material item with default properties.
     */
    public static final RegistryObject<Item> BLOOD_STONE_EGG_MEMBRANE = ITEMS.register("blood_stone_egg_membrane",
            () -> new Item(new Item.Properties()));

    /**
     * The tab is placed after the vanilla tab f_256731_, its icon comes from the attacker spawn
     * egg, and its title key is itemGroup.soldanix.mod_tab. Its contents are a fixed list, so an
     * item registered in ITEMS shows up here only if it is passed to output in the lambda, in the
     * order written.
     */
    public static final RegistryObject<CreativeModeTab> MOD_TAB = CREATIVE_MODE_TABS.register("mod_tab",
            () -> CreativeModeTab.builder()
                    .withTabsBefore(CreativeModeTabs.f_256731_)
                    .m_257737_(() -> BLOOD_STONE_ATTACKER_SPAWN_EGG.get().m_7968_())
                    .m_257941_(Component.m_237115_("itemGroup." + MODID + ".mod_tab"))
                    .m_257501_((params, output) -> {
                        // Spawn eggs come first. Their order here is independent of their
                        // registration order: the suicider is shown first, while the attacker is
                        // registered first.
                        output.m_246326_(BLOOD_STONE_SUICIDER_SPAWN_EGG.get());
                        output.m_246326_(BLOOD_STONE_SLUDGE_SPAWN_EGG.get());
                        output.m_246326_(BLOOD_STONE_ATTACKER_SPAWN_EGG.get());
                        output.m_246326_(BLOOD_STONE_BITER_SPAWN_EGG.get());
                        output.m_246326_(BLOOD_STONE_SHIELD_SPAWN_EGG.get());
                        output.m_246326_(BLOOD_STONE_FLYER_SPAWN_EGG.get());
                        output.m_246326_(BLOOD_STONE_THROWN_EGG_SPAWN_EGG.get());
                        output.m_246326_(BLOOD_STONE_FLYING_ATTACKER_SPAWN_EGG.get());
                        output.m_246326_(BLOOD_STONE_DROUGHT_MAKER_SPAWN_EGG.get());
                        output.m_246326_(BLOOD_STONE_CHARGER_SPAWN_EGG.get());
                        output.m_246326_(BLOOD_STONE_DIVER_SPAWN_EGG.get());
                        output.m_246326_(BLOOD_STONE_WINTER_MAKER_SPAWN_EGG.get());
                        output.m_246326_(BLOOD_STONE_DIGGER_SPAWN_EGG.get());
                        output.m_246326_(BLOOD_STONE_INFECTION_NODE_SPAWN_EGG.get());
                        output.m_246326_(BLOOD_STONE_ADVANCED_INFECTION_NODE_SPAWN_EGG.get());
                        output.m_246326_(BLOOD_STONE_BOMBER_SPAWN_EGG.get());
                        // The black hole egg closes the egg group, followed by the three machine
                        // block items.
                        output.m_246326_(BLACK_HOLE_SPAWN_EGG.get());
                        output.m_246326_(ALCHEMY_FURNACE_BLOCK_ITEM.get());
                        output.m_246326_(GRINDER_BLOCK_ITEM.get());
                        output.m_246326_(MEDITATION_CUSHION_BLOCK_ITEM.get());
                        // Building blocks follow in family order: flesh and blood stone blocks,
                        // then blood rock, wraith rock and blood-stained wraith rock.
                        output.m_246326_(FLESH_BLOCK_ITEM.get());
                        output.m_246326_(BLOOD_STONE_ITEM.get());
                        output.m_246326_(BLOOD_STONE_FLESH_PILLAR_ITEM.get());
                        output.m_246326_(BLOOD_STONE_EGG_ITEM.get());
                        output.m_246326_(BLOOD_STONE_EGG_SPAWNER_ITEM.get());
                        output.m_246326_(PETRIFIED_FLESH_BLOCK_ITEM.get());
                        output.m_246326_(BLOOD_ROCK_BRICKS_ITEM.get());
                        output.m_246326_(POLISHED_BLOOD_ROCK_ITEM.get());
                        output.m_246326_(SMOOTH_BLOOD_ROCK_ITEM.get());
                        output.m_246326_(BLOOD_ROCK_PILLAR_ITEM.get());
                        output.m_246326_(BLOOD_ROCK_GLYPH_ITEM.get());
                        output.m_246326_(CRACKED_BLOOD_ROCK_BRICKS_ITEM.get());
                        output.m_246326_(BLOOD_ROCK_BRICK_STAIRS_ITEM.get());
                        output.m_246326_(BLOOD_ROCK_BRICK_SLAB_ITEM.get());
                        output.m_246326_(BLOOD_ROCK_BRICK_WALL_ITEM.get());
                        output.m_246326_(POLISHED_BLOOD_ROCK_STAIRS_ITEM.get());
                        output.m_246326_(POLISHED_BLOOD_ROCK_SLAB_ITEM.get());
                        output.m_246326_(POLISHED_BLOOD_ROCK_WALL_ITEM.get());
                        output.m_246326_(SMOOTH_BLOOD_ROCK_STAIRS_ITEM.get());
                        output.m_246326_(SMOOTH_BLOOD_ROCK_SLAB_ITEM.get());
                        output.m_246326_(SMOOTH_BLOOD_ROCK_WALL_ITEM.get());
                        output.m_246326_(CRACKED_BLOOD_ROCK_BRICK_STAIRS_ITEM.get());
                        output.m_246326_(CRACKED_BLOOD_ROCK_BRICK_SLAB_ITEM.get());
                        output.m_246326_(BLOOD_ROCK_STAIRS_ITEM.get());
                        output.m_246326_(BLOOD_ROCK_SLAB_ITEM.get());
                        output.m_246326_(WRAITH_ROCK_ITEM.get());
                        output.m_246326_(WRAITH_ROCK_BRICKS_ITEM.get());
                        output.m_246326_(POLISHED_WRAITH_ROCK_ITEM.get());
                        output.m_246326_(SMOOTH_WRAITH_ROCK_ITEM.get());
                        output.m_246326_(WRAITH_ROCK_PILLAR_ITEM.get());
                        output.m_246326_(WRAITH_ROCK_GLYPH_ITEM.get());
                        output.m_246326_(CRACKED_WRAITH_ROCK_BRICKS_ITEM.get());
                        output.m_246326_(WRAITH_ROCK_BRICK_STAIRS_ITEM.get());
                        output.m_246326_(WRAITH_ROCK_BRICK_SLAB_ITEM.get());
                        output.m_246326_(WRAITH_ROCK_BRICK_WALL_ITEM.get());
                        output.m_246326_(POLISHED_WRAITH_ROCK_STAIRS_ITEM.get());
                        output.m_246326_(POLISHED_WRAITH_ROCK_SLAB_ITEM.get());
                        output.m_246326_(POLISHED_WRAITH_ROCK_WALL_ITEM.get());
                        output.m_246326_(SMOOTH_WRAITH_ROCK_STAIRS_ITEM.get());
                        output.m_246326_(SMOOTH_WRAITH_ROCK_SLAB_ITEM.get());
                        output.m_246326_(SMOOTH_WRAITH_ROCK_WALL_ITEM.get());
                        output.m_246326_(WRAITH_ROCK_STAIRS_ITEM.get());
                        output.m_246326_(WRAITH_ROCK_SLAB_ITEM.get());
                        output.m_246326_(WRAITH_ROCK_WALL_ITEM.get());
                        output.m_246326_(CRACKED_WRAITH_ROCK_BRICK_STAIRS_ITEM.get());
                        output.m_246326_(CRACKED_WRAITH_ROCK_BRICK_SLAB_ITEM.get());
                        output.m_246326_(BLOOD_STAINED_WRAITH_ROCK_ITEM.get());
                        output.m_246326_(BLOOD_STAINED_WRAITH_ROCK_BRICKS_ITEM.get());
                        output.m_246326_(BLOOD_STAINED_POLISHED_WRAITH_ROCK_ITEM.get());
                        output.m_246326_(BLOOD_STAINED_SMOOTH_WRAITH_ROCK_ITEM.get());
                        output.m_246326_(BLOOD_STAINED_WRAITH_ROCK_PILLAR_ITEM.get());
                        output.m_246326_(BLOOD_STAINED_WRAITH_ROCK_GLYPH_ITEM.get());
                        output.m_246326_(CRACKED_BLOOD_STAINED_WRAITH_ROCK_BRICKS_ITEM.get());
                        output.m_246326_(BLOOD_STAINED_WRAITH_ROCK_BRICK_STAIRS_ITEM.get());
                        output.m_246326_(BLOOD_STAINED_WRAITH_ROCK_BRICK_SLAB_ITEM.get());
                        output.m_246326_(BLOOD_STAINED_WRAITH_ROCK_BRICK_WALL_ITEM.get());
                        output.m_246326_(BLOOD_STAINED_POLISHED_WRAITH_ROCK_STAIRS_ITEM.get());
                        output.m_246326_(BLOOD_STAINED_POLISHED_WRAITH_ROCK_SLAB_ITEM.get());
                        output.m_246326_(BLOOD_STAINED_POLISHED_WRAITH_ROCK_WALL_ITEM.get());
                        output.m_246326_(BLOOD_STAINED_SMOOTH_WRAITH_ROCK_STAIRS_ITEM.get());
                        output.m_246326_(BLOOD_STAINED_SMOOTH_WRAITH_ROCK_SLAB_ITEM.get());
                        output.m_246326_(BLOOD_STAINED_SMOOTH_WRAITH_ROCK_WALL_ITEM.get());
                        output.m_246326_(BLOOD_STAINED_WRAITH_ROCK_STAIRS_ITEM.get());
                        output.m_246326_(BLOOD_STAINED_WRAITH_ROCK_SLAB_ITEM.get());
                        output.m_246326_(BLOOD_STAINED_WRAITH_ROCK_WALL_ITEM.get());
                        output.m_246326_(CRACKED_BLOOD_STAINED_WRAITH_ROCK_BRICK_STAIRS_ITEM.get());
                        output.m_246326_(CRACKED_BLOOD_STAINED_WRAITH_ROCK_BRICK_SLAB_ITEM.get());
                        // Loose materials and processed items close the list, ending with the
                        // pill.
                        output.m_246326_(PETRIFIED_MUSCLE_FIBER.get());
                        output.m_246326_(BLOOD_STONE_EGG_MEMBRANE.get());
                        output.m_246326_(PETRIFIED_FLESH.get());
                        output.m_246326_(IRON_ROLLER.get());
                        output.m_246326_(PETRIFIED_FLESH_POWDER.get());
                        output.m_246326_(COLLECTION_BOTTLE.get());
                        output.m_246326_(BOTTLED_SHACHI.get());
                        output.m_246326_(SOLIDIFIED_SHACHI.get());
                        output.m_246326_(SOLIDIFIED_SHACHI_POWDER.get());
                        output.m_246326_(ALCHEMY_ASH.get());
                        output.m_246326_(EARTH_STONE_PILL.get());
                    })
                    .m_257652_());

    /**
     * Runs once during mod construction. Everything attached to the mod bus has to be attached
     * here, before the registry and setup events fire. commonSetup and onCommonSetup are two
     * separate listeners for the same FMLCommonSetupEvent, and both run.
     */
    public ExampleMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        // Fills the shared sets and subscribes this instance to the Forge bus; see commonSetup.
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::addCreative);
        // Attribute creation is a mod bus event, so it goes through a listener here instead of the
        // @SubscribeEvent methods that the Forge bus drives.
        modEventBus.addListener(this::onAttributeCreate);
        // Each register is attached to the mod bus so that its suppliers run during the matching
        // registry event. A register that was never attached would leave its RegistryObjects
        // without values.
        BLOCKS.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITY_TYPES.register(modEventBus);
        MENU_TYPES.register(modEventBus);
        RECIPE_TYPES.register(modEventBus);
        RECIPE_SERIALIZERS.register(modEventBus);
        PARTICLE_TYPES.register(modEventBus);
        MOB_EFFECTS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        // The dimension registrations are attached here too, at the same point as the local
        // registers.
        ModDimensions.register(modEventBus);
        // Registers Config.SPEC as this mod's common config.
        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // Message ids are positional contracts: 0 is the grinder button, 1 the breakthrough and 2
        // the cultivation sync. Renumbering them, or changing one side only, makes the two sides
        // decode a message as the wrong class.
        NETWORK.registerMessage(0, GrinderButtonPacket.class,
                GrinderButtonPacket::encode,
                GrinderButtonPacket::decode,
                GrinderButtonPacket::handle);
        NETWORK.registerMessage(1, BreakthroughPacket.class,
                BreakthroughPacket::encode,
                BreakthroughPacket::decode,
                BreakthroughPacket::handle);
        NETWORK.registerMessage(2, SyncCultivationPacket.class,
                SyncCultivationPacket::encode,
                SyncCultivationPacket::decode,
                SyncCultivationPacket::handle);
        // The second common setup listener; it loads the protection flag on the main thread.
        modEventBus.addListener(this::onCommonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("HELLO FROM COMMON SETUP");
        MinecraftForge.EVENT_BUS.register(this);
        // The eighteen infection blocks are the base flesh, stone, pillar, egg spawner and muscle
        // blocks, plus the base blood rock and blood-stained wraith rock variants; none of their
        // stairs, slabs or walls are included.
        INFECTION_BLOCKS_SET.add(FLESH_BLOCK.get());
        INFECTION_BLOCKS_SET.add(BLOOD_STONE.get());
        INFECTION_BLOCKS_SET.add(BLOOD_STONE_FLESH_PILLAR.get());
        INFECTION_BLOCKS_SET.add(BLOOD_STONE_EGG_SPAWNER.get());
        INFECTION_BLOCKS_SET.add(PETRIFIED_MUSCLE.get());
        INFECTION_BLOCKS_SET.add(BLOOD_ROCK_BRICKS.get());
        INFECTION_BLOCKS_SET.add(POLISHED_BLOOD_ROCK.get());
        INFECTION_BLOCKS_SET.add(SMOOTH_BLOOD_ROCK.get());
        INFECTION_BLOCKS_SET.add(BLOOD_ROCK_PILLAR.get());
        INFECTION_BLOCKS_SET.add(BLOOD_ROCK_GLYPH.get());
        INFECTION_BLOCKS_SET.add(CRACKED_BLOOD_ROCK_BRICKS.get());
        INFECTION_BLOCKS_SET.add(BLOOD_STAINED_WRAITH_ROCK.get());
        INFECTION_BLOCKS_SET.add(BLOOD_STAINED_WRAITH_ROCK_BRICKS.get());
        INFECTION_BLOCKS_SET.add(BLOOD_STAINED_POLISHED_WRAITH_ROCK.get());
        INFECTION_BLOCKS_SET.add(BLOOD_STAINED_SMOOTH_WRAITH_ROCK.get());
        INFECTION_BLOCKS_SET.add(BLOOD_STAINED_WRAITH_ROCK_PILLAR.get());
        INFECTION_BLOCKS_SET.add(BLOOD_STAINED_WRAITH_ROCK_GLYPH.get());
        INFECTION_BLOCKS_SET.add(CRACKED_BLOOD_STAINED_WRAITH_ROCK_BRICKS.get());
        // Seventeen types, which include the bomb and omit the projectile, the ice balls, the seat
        // and the black hole. This set decides what isModEntity, and so every immunity and despawn
        // rule keyed on it, applies to.
        MOD_ENTITY_TYPES_SET.add(BLOOD_STONE_ATTACKER.get());
        MOD_ENTITY_TYPES_SET.add(BLOOD_STONE_SLUDGE.get());
        MOD_ENTITY_TYPES_SET.add(BLOOD_STONE_BITER.get());
        MOD_ENTITY_TYPES_SET.add(BLOOD_STONE_SUICIDER.get());
        MOD_ENTITY_TYPES_SET.add(BLOOD_STONE_SHIELD.get());
        MOD_ENTITY_TYPES_SET.add(BLOOD_STONE_FLYER.get());
        MOD_ENTITY_TYPES_SET.add(BLOOD_STONE_THROWN_EGG.get());
        MOD_ENTITY_TYPES_SET.add(BLOOD_STONE_FLYING_ATTACKER.get());
        MOD_ENTITY_TYPES_SET.add(BLOOD_STONE_DROUGHT_MAKER.get());
        MOD_ENTITY_TYPES_SET.add(BLOOD_STONE_CHARGER.get());
        MOD_ENTITY_TYPES_SET.add(BLOOD_STONE_DIVER.get());
        MOD_ENTITY_TYPES_SET.add(BLOOD_STONE_WINTER_MAKER.get());
        MOD_ENTITY_TYPES_SET.add(BLOOD_STONE_INFECTION_NODE.get());
        MOD_ENTITY_TYPES_SET.add(BLOOD_STONE_DIGGER.get());
        MOD_ENTITY_TYPES_SET.add(BLOOD_STONE_ADVANCED_INFECTION_NODE.get());
        MOD_ENTITY_TYPES_SET.add(BLOOD_STONE_BOMB.get());
        MOD_ENTITY_TYPES_SET.add(BLOOD_STONE_BOMBER.get());
    }

    /**
     * enqueueWork runs the body on the main thread after the parallel setup stage. The whole load
     * is wrapped in one try, so an I/O error, malformed JSON or a non-object root is logged and
     * leaves EntityProtectionHelper.ENABLED at whatever value it had before.
     */
    private void onCommonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            try {
                // The path is relative to the process working directory, not to any game directory
                // object, so the file lands in the config folder of wherever the game was started.
                File configFile = new File("config/ExampleMod_protection.json");
                if (!configFile.exists()) {
                    // Creates the config directory if needed and ignores the result; if the
                    // directory cannot be created, the write below throws and the catch logs it.
                    configFile.getParentFile().mkdirs();
                    // A missing file is written with the protection flag off, so a first run reads
                    // back false through the same parse path as a user-edited file.
                    Files.write(configFile.toPath(), "{\"protection_enabled\":false}".getBytes(StandardCharsets.UTF_8));
                }
                // The file is read back even right after being created, so the default and
                // user-edited contents go through one code path.
                String content = new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8);
                JsonObject json = JsonParser.parseString(content).getAsJsonObject();
                // If the key is absent, ENABLED is left unchanged rather than reset to false.
                if (json.has("protection_enabled")) {
                    EntityProtectionHelper.ENABLED = json.get("protection_enabled").getAsBoolean();
                }
                LOGGER.info("Entity protection enabled: {}", EntityProtectionHelper.ENABLED);
            } catch (Exception e) {
                LOGGER.error("Failed to load protection config", e);
            }
        });
    }

    /**
     * Called once for each tab being built. Only the f_256731_ branch adds anything: seven of the
     * spawn eggs, which therefore appear both in that vanilla tab and in MOD_TAB, which lists its
     * own items itself.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.accept(BLOOD_STONE_ATTACKER_SPAWN_EGG);
            event.accept(BLOOD_STONE_SLUDGE_SPAWN_EGG);
            event.accept(BLOOD_STONE_BITER_SPAWN_EGG);
            event.accept(BLOOD_STONE_SUICIDER_SPAWN_EGG);
            event.accept(BLOOD_STONE_SHIELD_SPAWN_EGG);
            event.accept(BLOOD_STONE_DIVER_SPAWN_EGG);
            event.accept(BLOOD_STONE_BOMBER_SPAWN_EGG);
        }
        if (event.getTabKey() == MOD_TAB.getKey()) {
        }
    }

    /**
     * Loads the stage from the overworld's BiomassData. If the overworld is not available, the
     * static keeps whatever value it already held, which after an earlier session in the same
     * process is that session's stage.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("HELLO from server starting");
        ServerLevel overworld = event.getServer().m_129783_();
        if (overworld != null) {
            infectionStage = BiomassData.get(overworld).getInfectionStage();
        }
    }

    /**
     * Writes the static stage back into the overworld's BiomassData only. onLivingDeath also
     * writes stage 2 into the data of whichever level the triggering death happened in.
     */
    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        ServerLevel overworld = event.getServer().m_129783_();
        if (overworld != null) {
            BiomassData.get(overworld).setInfectionStage(infectionStage);
        }
    }

    /**
     * Both command trees are registered on the dispatcher each time the event fires.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        EnterBloodStoneNestCommand.register(event.getDispatcher());
        BloodStoneCommand.register(event.getDispatcher());
    }

    /**
     * Client levels are ignored, so InfectionNodeData only hears of breaks on the server, with the
     * position of the broken block.
     */
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        InfectionNodeData.get(serverLevel).reportBlockChanged(event.getPos());
    }

    /**
     * Only EntityPlaceEvent is handled, so changes that go through other placement events are not
     * reported here.
     */
    @SubscribeEvent
    public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        InfectionNodeData.get(serverLevel).reportBlockChanged(event.getPos());
    }

    /**
     * Counts END-phase server ticks. It is never reset, so it carries over between server sessions
     * in the same process. After about 2^31 ticks it wraps to a negative value, and a value that
     * is a multiple of 20 still gives remainder 0, so the reinfection cadence continues with one
     * shifted gap.
     */
    private int reinfectionTickCounter = 0;

    /**
     * Runs per level on each server tick. Reinfection runs every 20 ticks regardless of the stage.
     * After that, a per-level cap of (70 × spawnChunkCount) / 289 limits a spawn round that may
     * place a pack of up to four mobs near a random player, and from stage 2 an infection node can
     * be placed for each 1000 biomass points gained since the last check.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // The tick event fires in both a START and an END phase, so filtering to END makes the
        // counter advance once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        reinfectionTickCounter++;
        // One reinfection pass per level every 20 ticks, with the nest dimension skipped.
        if (reinfectionTickCounter % 20 == 0) {
            for (ServerLevel level : event.getServer().m_129785_()) {
                if (level.m_46472_() == ModDimensions.BLOOD_STONE_NEST_KEY) continue;
                BloodStoneInfectionNode.processGlobalReinfection(level);
            }
        }
        // Reinfection above still runs when the stage is below 1; only the spawning and node
        // placement below are switched off.
        if (infectionStage < 1) {
            return;
        }
        for (ServerLevel level : event.getServer().m_129785_()) {
            // Skip the Blood Stone Nest dimension
            if (level.m_46472_() == ModDimensions.BLOOD_STONE_NEST_KEY) continue;

            // The count is read once per level each tick; a level reporting zero or fewer chunks
            // is skipped before any counting.
            int spawnChunkCount = level.m_7726_().m_8482_();
            if (spawnChunkCount <= 0) continue;
            // Integer division: 289 chunks gives a cap of 70, 100 chunks gives 7000 / 289 = 24,
            // and 4 chunks gives 280 / 289 = 0. With a cap of 0, the count check below always
            // skips the level, so at least 5 chunks are needed for anything to spawn.
            int cap = (70 * spawnChunkCount) / 289;
            // Stage 1 spawns only suiciders and then continues to the next level, so node
            // placement never runs at stage 1.
            if (infectionStage < 2) {
                int currentCount = 0;
                // Every entity in the level is scanned each tick to count suiciders, so this cost
                // grows with the level's entity count.
                for (Entity e : level.m_8583_()) {
                    if (e instanceof BloodStoneSuicider) {
                        currentCount++;
                    }
                }
                // The cap is checked once before the round, and a round can add up to four
                // suiciders. With a cap of 24 and 23 already present, a full pack brings the count
                // to 27.
                if (currentCount >= cap) continue;
                // No player in this level means there is nothing to spawn around, so the level is
                // skipped.
                if (level.m_6907_().isEmpty()) continue;
                // A round starts only when m_188501_() returns under 0.1F. The player index comes
                // from m_188503_ with the player list size as its bound.
                if (level.m_213780_().m_188501_() < 0.1F) {
                    ServerPlayer player = level.m_6907_().get(level.m_213780_().m_188503_(level.m_6907_().size()));
                    // Up to four candidate positions are tried. A candidate passes when the block
                    // states at pos and pos.m_7494_() both satisfy m_60795_() and the state at
                    // pos.m_7495_() does not.
                    for (int attempt = 0; attempt < 4; attempt++) {
                        // With a bound of 49 and an offset of -24, the x and z offsets run from
                        // -24 to 24 when the bound is exclusive. For y, a bound of 64 and an
                        // offset of -32 give -32 to 31.
                        int x = player.m_20183_().m_123341_() + level.m_213780_().m_188503_(49) - 24;
                        int z = player.m_20183_().m_123343_() + level.m_213780_().m_188503_(49) - 24;
                        int y = player.m_20183_().m_123342_() + level.m_213780_().m_188503_(64) - 32;
                        BlockPos pos = new BlockPos(x, y, z);
                        if (level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7494_()).m_60795_()
                                && !level.m_8055_(pos.m_7495_()).m_60795_()) {
                            // The leader is placed at the centre of the block with a random yaw
                            // from m_188501_() × 360 and pitch 0.0F, then added to the level.
                            BloodStoneSuicider suicider = new BloodStoneSuicider(BLOOD_STONE_SUICIDER.get(), level);
                            suicider.m_7678_(x + 0.5, y, z + 0.5, level.m_213780_().m_188501_() * 360.0f, 0.0F);
                            level.m_7967_(suicider);
                            // Three follower tries, offset by m_188503_(5) − 2 on x and z (−2 to 2
                            // if the bound is exclusive) at the leader's y. Each follower needs
                            // its own position to pass the same check, so a pack has one to four
                            // suiciders.
                            for (int followerAttempt = 1; followerAttempt < 4; followerAttempt++) {
                                int px = x + level.m_213780_().m_188503_(5) - 2;
                                int pz = z + level.m_213780_().m_188503_(5) - 2;
                                BlockPos pPos = new BlockPos(px, y, pz);
                                if (level.m_8055_(pPos).m_60795_() && level.m_8055_(pPos.m_7494_()).m_60795_()
                                        && !level.m_8055_(pPos.m_7495_()).m_60795_()) {
                                    BloodStoneSuicider packSuicider = new BloodStoneSuicider(BLOOD_STONE_SUICIDER.get(), level);
                                    packSuicider.m_7678_(px + 0.5, y, pz + 0.5, level.m_213780_().m_188501_() * 360.0f, 0.0F);
                                    level.m_7967_(packSuicider);
                                }
                            }
                            // Stops after the first spawned pack, so a round places at most one
                            // pack, and if all four candidates fail, nothing spawns that tick.
                            break;
                        }
                    }
                }
                // Skips the stage-two spawning and node placement below for this level.
                continue;
            }
            // Only five classes count toward the stage-two cap. Divers and bombers, which
            // spawnStageTwoMob can also produce, are not counted, and neither are suiciders left
            // over from stage 1.
            int currentCount = 0;
            for (Entity e : level.m_8583_()) {
                if (e instanceof BloodStoneAttacker
                        || e instanceof BloodStoneBiter
                        || e instanceof BloodStoneShield
                        || e instanceof BloodStoneFlyingAttacker
                        || e instanceof BloodStoneDigger) {
                    currentCount++;
                }
            }
            if (currentCount >= cap) continue;
            // Stage two combines the player check and the 0.1F gate in one condition instead of
            // using separate continue statements, so node placement below still runs for this
            // level when no round happens.
            if (!level.m_6907_().isEmpty() && level.m_213780_().m_188501_() < 0.1F) {
                ServerPlayer player = level.m_6907_().get(level.m_213780_().m_188503_(level.m_6907_().size()));
                // Same four-candidate search and position check as in stage 1.
                for (int attempt = 0; attempt < 4; attempt++) {
                    // Uses the same offset ranges as stage 1: -24 to 24 on x and z, -32 to 31 on
                    // y.
                    int x = player.m_20183_().m_123341_() + level.m_213780_().m_188503_(49) - 24;
                    int z = player.m_20183_().m_123343_() + level.m_213780_().m_188503_(49) - 24;
                    int y = player.m_20183_().m_123342_() + level.m_213780_().m_188503_(64) - 32;
                    BlockPos pos = new BlockPos(x, y, z);
                    if (level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7494_()).m_60795_()
                            && !level.m_8055_(pos.m_7495_()).m_60795_()) {
                        // Each pack member gets its own random type from spawnStageTwoMob, so
                        // packs can be mixed. A null result only skips adding that one mob, while
                        // the followers are still tried.
                        Mob mob = spawnStageTwoMob(level, x + 0.5, y, z + 0.5);
                        if (mob != null) {
                            level.m_7967_(mob);
                        }
                        // Three follower tries within two blocks on x and z at the leader's y,
                        // each with its own type roll.
                        for (int followerAttempt = 1; followerAttempt < 4; followerAttempt++) {
                            int px = x + level.m_213780_().m_188503_(5) - 2;
                            int pz = z + level.m_213780_().m_188503_(5) - 2;
                            BlockPos pPos = new BlockPos(px, y, pz);
                            if (level.m_8055_(pPos).m_60795_() && level.m_8055_(pPos.m_7494_()).m_60795_()
                                    && !level.m_8055_(pPos.m_7495_()).m_60795_()) {
                                Mob packMob = spawnStageTwoMob(level, px + 0.5, y, pz + 0.5);
                                if (packMob != null) {
                                    level.m_7967_(packMob);
                                }
                            }
                        }
                        // As in stage 1, at most one pack per round.
                        break;
                    }
                }
            }
            // Always true at this point, because every level below stage 2 continued earlier.
            // Biomass and node data are read from this level's own saved data, not from the
            // overworld's.
            if (infectionStage >= 2) {
                BiomassData biomassData = BiomassData.get(level);
                InfectionNodeData nodeData = InfectionNodeData.get(level);
                int currentBiomass = biomassData.getBiomassPoints();
                int lastChecked = nodeData.getLastBiomassChecked();
                // Counts whole thousands gained. With biomass 3500 and last checked 1000, that
                // gives 2500 / 1000 = 2 increments and sets last checked to 3000, so the remaining
                // 500 carry over. If biomass is below last checked, the quotient is zero or
                // negative and nothing happens.
                int increments = (currentBiomass - lastChecked) / 1000;
                if (increments > 0) {
                    // The mark advances before the loop, so increments whose placement fails are
                    // still consumed and are not retried on later ticks.
                    nodeData.setLastBiomassChecked(lastChecked + increments * 1000);
                    for (int i = 0; i < increments; i++) {
                        // Each increment separately passes a 0.3F gate from m_188501_(), picks a
                        // random player and tries one position at offsets of m_188503_(81) − 40 on
                        // x and z and m_188503_(32) − 16 on y, with no retry on failure.
                        if (level.m_213780_().m_188501_() < 0.3F) {
                            if (!level.m_6907_().isEmpty()) {
                                ServerPlayer player = level.m_6907_().get(level.m_213780_().m_188503_(level.m_6907_().size()));
                                int nx = player.m_20183_().m_123341_() + level.m_213780_().m_188503_(81) - 40;
                                int nz = player.m_20183_().m_123343_() + level.m_213780_().m_188503_(81) - 40;
                                int ny = player.m_20183_().m_123342_() + level.m_213780_().m_188503_(32) - 16;
                                BlockPos nPos = new BlockPos(nx, ny, nz);
                                // The same three-state check as the pack spawns; a passing
                                // position gets one node at the block centre with a random yaw.
                                if (level.m_8055_(nPos).m_60795_() && level.m_8055_(nPos.m_7494_()).m_60795_()
                                        && !level.m_8055_(nPos.m_7495_()).m_60795_()) {
                                    BloodStoneInfectionNode node = new BloodStoneInfectionNode(BLOOD_STONE_INFECTION_NODE.get(), level);
                                    node.m_7678_(nx + 0.5, ny, nz + 0.5, level.m_213780_().m_188501_() * 360.0f, 0.0F);
                                    level.m_7967_(node);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads m_7640_ of the source, while onLivingAttack reads m_7639_ for its attacker checks.
     * Cancelling here happens in the hurt stage, after the attack stage has already let the hit
     * through.
     */
    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        // Mod entities take no damage from Blood Stone bombs
        if (isModEntity(event.getEntity()) && event.getSource().m_7640_() instanceof BloodStoneBomb) {
            event.setCanceled(true);
        }
    }

    /**
     * A large fireball from a mod mob hurts, pushes and lights the entities around it itself, in
     * LargeFireballMixin, so its explosion is left with no entities.
     */
    @SubscribeEvent
    public void onExplosionDetonate(ExplosionEvent.Detonate event) {
        // A fireball whose m_19749_ owner is not a mod entity, or has none, is left alone, because
        // isModEntity returns false for null. Only the entity list is cleared; the rest of the
        // explosion proceeds.
        if (event.getExplosion().getExploder() instanceof LargeFireball fireball && isModEntity(fireball.m_19749_())) {
            event.getAffectedEntities().clear();
        }
    }

    /**
     * Returns a positioned mob that has not been added to the level; the caller adds it. The 7
     * passed to m_188503_ has to match the seven cases, since a case numbered 7 or higher would
     * never be chosen and a smaller bound would leave the last cases unreachable.
     */
    private static Mob spawnStageTwoMob(ServerLevel level, double x, double y, double z) {
        int type = level.m_213780_().m_188503_(7);
        Mob mob = switch (type) {
            case 0 -> new BloodStoneAttacker(BLOOD_STONE_ATTACKER.get(), level);
            case 1 -> new BloodStoneBiter(BLOOD_STONE_BITER.get(), level);
            case 2 -> new BloodStoneShield(BLOOD_STONE_SHIELD.get(), level);
            case 3 -> new BloodStoneFlyingAttacker(BLOOD_STONE_FLYING_ATTACKER.get(), level);
            case 4 -> new BloodStoneDiver(BLOOD_STONE_DIVER.get(), level);
            case 5 -> new BloodStoneDigger(BLOOD_STONE_DIGGER.get(), level);
            case 6 -> new BloodStoneBomber(BLOOD_STONE_BOMBER.get(), level);
            default -> null;
        };
        if (mob != null) {
            // Sets the requested coordinates with a random yaw from m_188501_() × 360 and pitch
            // 0.0F, the same placement used for the suicider packs.
            mob.m_7678_(x, y, z, level.m_213780_().m_188501_() * 360.0f, 0.0F);
        }
        return mob;
    }

    /**
     * Every type that spawns as a living mob needs an attribute map here; sixteen are listed. The
     * bomb, though in MOD_ENTITY_TYPES_SET, is absent, as are the projectiles, the seat and the
     * black hole. A new mob type must be added here as well as to the registers.
     */
    private void onAttributeCreate(EntityAttributeCreationEvent event) {
        event.put(BLOOD_STONE_ATTACKER.get(), BloodStoneAttacker.createAttributes().m_22265_());
        event.put(BLOOD_STONE_SLUDGE.get(), BloodStoneSludge.createAttributes().m_22265_());
        event.put(BLOOD_STONE_BITER.get(), BloodStoneBiter.createAttributes().m_22265_());
        event.put(BLOOD_STONE_SUICIDER.get(), BloodStoneSuicider.createAttributes().m_22265_());
        event.put(BLOOD_STONE_SHIELD.get(), BloodStoneShield.createAttributes().m_22265_());
        event.put(BLOOD_STONE_FLYER.get(), BloodStoneFlyer.createAttributes().m_22265_());
        event.put(BLOOD_STONE_THROWN_EGG.get(), BloodStoneThrownEgg.createAttributes().m_22265_());
        event.put(BLOOD_STONE_FLYING_ATTACKER.get(), BloodStoneFlyingAttacker.createAttributes().m_22265_());
        event.put(BLOOD_STONE_DROUGHT_MAKER.get(), BloodStoneDroughtMaker.createAttributes().m_22265_());
        event.put(BLOOD_STONE_CHARGER.get(), BloodStoneCharger.createAttributes().m_22265_());
        event.put(BLOOD_STONE_DIVER.get(), BloodStoneDiver.createAttributes().m_22265_());
        event.put(BLOOD_STONE_WINTER_MAKER.get(), BloodStoneWinterMaker.createAttributes().m_22265_());
        event.put(BLOOD_STONE_INFECTION_NODE.get(), BloodStoneInfectionNode.createAttributes().m_22265_());
        event.put(BLOOD_STONE_DIGGER.get(), BloodStoneDigger.createAttributes().m_22265_());
        event.put(BLOOD_STONE_ADVANCED_INFECTION_NODE.get(), BloodStoneAdvancedInfectionNode.createAttributes().m_22265_());
        event.put(BLOOD_STONE_BOMBER.get(), BloodStoneBomber.createAttributes().m_22265_());
    }

    /**
     * Checks whether the given entity is of one of this mod's registered entity types.
     */
    public static boolean isModEntity(Entity entity) {
        // Matches on the entity's exact registered type from m_6095_(), not on class, so a
        // subclass instance registered under another type is not a mod entity. A null entity
        // returns false, which lets callers pass possibly absent attackers or owners directly.
        return entity != null && MOD_ENTITY_TYPES_SET.contains(entity.m_6095_());
    }

    /**
     * Finds the nearest crippled target within range that is not a mod entity.
     */
    public static LivingEntity findNearestCrippledTarget(LivingEntity searcher, double range) {
        // The search box is the searcher's m_20191_() grown by range with m_82400_. The filter
        // keeps non-mod entities that pass m_6084_() and carry CRIPPLED_EFFECT; with no matches,
        // null is returned.
        AABB box = searcher.m_20191_().m_82400_(range);
        List<LivingEntity> entities = searcher.m_9236_().m_6443_(LivingEntity.class, box, e ->
                !isModEntity(e) && e.m_6084_() && e.m_21124_(CRIPPLED_EFFECT.get()) != null);
        LivingEntity nearest = null;
        double nearestDist = Double.MAX_VALUE;
        for (LivingEntity e : entities) {
            // The strict comparison keeps the earliest entity in query order when two are at the
            // same m_20280_ value.
            double dist = searcher.m_20280_(e);
            if (dist < nearestDist) {
                nearestDist = dist;
                nearest = e;
            }
        }
        return nearest;
    }

    /**
     * Applies the Crippled debuff to a target.
     * @param target the entity to cripple
     * @param amplifier effect amplifier
     * @param duration in ticks
     */
    public static void applyCrippled(LivingEntity target, int amplifier, int duration) {
        // MobEffectInstance takes duration before amplifier, the reverse of this method's
        // parameter order, so callers pass amplifier then duration here and the two are swapped
        // into place.
        target.m_7292_(new MobEffectInstance(CRIPPLED_EFFECT.get(), duration, amplifier));
    }

    /**
     * Checks if the world has reached the mod entity spawn cap.
     * Returns false if there are 200+ mod entities in the world.
     */
    public static boolean canSpawnModEntity(ServerLevel level) {
        // Counts mod entities through an unbounded box query and stops as soon as the count
        // reaches 200. With 199 it returns true, and with 200 or more it returns false. Only
        // onLivingDeath's sludge spawn checks it in this file; onServerTick uses its own per-level
        // caps.
        int count = 0;
        for (Entity e : level.m_45976_(Entity.class, new AABB(
                Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY,
                Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY))) {
            if (isModEntity(e)) {
                count++;
                if (count >= 200) return false;
            }
        }
        return true;
    }

    /**
     * Sets InfectionTimer to 1200, replacing any running timer rather than adding to it, so
     * reinfecting an entity with 300 ticks left restarts it at 1200.
     */
    public static void applyInfection(LivingEntity entity) {
        entity.getPersistentData().m_128405_("InfectionTimer", 1200);
    }

    /**
     * Same as the one-argument form, with a caller-chosen length. A value of 1 or less is removed
     * on the entity's next tick, because onLivingTick decrements before checking.
     */
    public static void applyInfection(LivingEntity entity, int ticks) {
        entity.getPersistentData().m_128405_("InfectionTimer", ticks);
    }

    /**
     * Reads the set that commonSetup fills, so it returns false for every block before common
     * setup.
     */
    public static boolean isInfectionBlock(Block block) {
        return INFECTION_BLOCKS_SET.contains(block);
    }

    /**
     * Runs for every living entity on each tick. The timer part applies to all of them, the rest
     * only to mod entities. While InfectionTimer exists in persistent data, onLivingDeath treats
     * the entity as infected.
     */
    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Infection timer countdown
        if (entity.getPersistentData().m_128441_("InfectionTimer")) {
            // Decrement, then check: a timer set to 1200 is stored as 1199 after the first tick
            // and is removed on the 1200th, once the decremented value reaches 0.
            int timer = entity.getPersistentData().m_128451_("InfectionTimer") - 1;
            if (timer <= 0) {
                entity.getPersistentData().m_128473_("InfectionTimer");
            } else {
                entity.getPersistentData().m_128405_("InfectionTimer", timer);
            }
        }
        // These calls run on every tick for each mod entity, so whatever they clear or reset can
        // last at most one tick on a mod entity.
        if (isModEntity(entity)) {
            entity.m_21219_();
            entity.m_7311_(0);
            entity.m_146917_(0);
            entity.m_20301_(entity.m_6062_());
            // Clear any mod entity target
            if (entity instanceof Mob mob) {
                LivingEntity target = mob.m_5448_();
                if (target != null && isModEntity(target)) {
                    mob.m_6710_(null);
                }
            }
            // Any entity riding a mod entity is removed with KILLED on the next tick, so mod
            // entities effectively cannot carry passengers.
            for (Entity passenger : entity.m_20197_()) {
                passenger.m_142687_(Entity.RemovalReason.KILLED);
            }
            // Despawn far from players (16384 = 128^2)
            if (!entity.m_9236_().f_46443_ && entity.f_19797_ % 100 == 0) {
                boolean nearPlayer = false;
                for (Player player : entity.m_9236_().m_6907_()) {
                    if (entity.m_20280_(player) <= 16384.0) {
                        nearPlayer = true;
                        break;
                    }
                }
                if (!nearPlayer) {
                    entity.m_142687_(Entity.RemovalReason.KILLED);
                }
            }
        }
    }

    /**
     * Runs in the attack stage, before damage is applied. Shield rallying happens first, so it
     * also fires for hits that the immunity checks below then cancel.
     */
    @SubscribeEvent
    public void onLivingAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        Entity attacker = event.getSource().m_7639_();
        if (isModEntity(victim) && !(victim instanceof BloodStoneShield)) {
            if (victim.m_9236_() instanceof ServerLevel serverLevel) {
                // Every BloodStoneShield in the victim's box grown by 32.0 is given the victim and
                // 1.2 through m_21573_().m_5624_, not only the nearest one.
                List<BloodStoneShield> shields = serverLevel.m_45976_(BloodStoneShield.class, victim.m_20191_().m_82400_(32.0));
                for (BloodStoneShield shield : shields) {
                    shield.m_21573_().m_5624_(victim, 1.2);
                }
            }
        }
        if (isModEntity(victim)) {
            // Mod entities are immune to these damage types
            DamageSource source = event.getSource();
            // Seven damage types are cancelled outright for mod entities, before the attacker is
            // looked at.
            if (source.m_276093_(DamageTypes.f_268631_)
                    || source.m_276093_(DamageTypes.f_268468_)
                    || source.m_276093_(DamageTypes.f_268546_)
                    || source.m_276093_(DamageTypes.f_268434_)
                    || source.m_276093_(DamageTypes.f_268612_)
                    || source.m_276093_(DamageTypes.f_268722_)
                    || source.m_276093_(DamageTypes.f_268444_)) {
                event.setCanceled(true);
                return;
            }
            // Mod entities cannot damage other mod entities
            if (attacker != null && isModEntity(attacker)) {
                event.setCanceled(true);
                return;
            }
            // Blood stone projectiles cannot damage mod entities
            if (attacker instanceof BloodStoneProjectile) {
                event.setCanceled(true);
                return;
            }
            // Redirect the damage to a nearby shield
            if (!(victim instanceof BloodStoneShield) && victim.m_9236_() instanceof ServerLevel serverLevel) {
                List<BloodStoneShield> shields = serverLevel.m_45976_(BloodStoneShield.class, victim.m_20191_().m_82400_(32.0));
                if (!shields.isEmpty()) {
                    BloodStoneShield shield = shields.get(0);
                    shield.m_6469_(event.getSource(), event.getAmount());
                    event.setCanceled(true);
                }
            }
        }
    }

    /**
     * Four independent steps run in order on each death: sludge spawning, biomass gain, the sludge
     * kill notice and flesh block placement. killedByMod is computed once from m_7639_ and shared
     * by them.
     */
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        boolean killedByMod = event.getSource() != null && isModEntity(event.getSource().m_7639_());
        // Infected or mod-killed creatures may spawn a Blood Stone Sludge
        if ((victim.getPersistentData().m_128441_("InfectionTimer") || killedByMod)
                && !isModEntity(victim) && victim.m_9236_() instanceof ServerLevel serverLevel) {
            // The sludge needs both the global cap of 200 mod entities and a 0.5F roll from
            // m_188501_(). It copies the victim's position and both rotation values.
            if (canSpawnModEntity(serverLevel) && serverLevel.m_213780_().m_188501_() < 0.5F) {
                BloodStoneSludge sludge = new BloodStoneSludge(BLOOD_STONE_SLUDGE.get(), serverLevel);
                sludge.m_7678_(victim.m_20185_(), victim.m_20186_(), victim.m_20189_(), victim.m_146908_(), victim.m_146909_());
                serverLevel.m_7967_(sludge);
            }
        }
        // Biomass gain when a mod entity dies or a mod entity kills a creature
        if (victim.m_9236_() instanceof ServerLevel serverLevel) {
            // This reduces to isModEntity(victim) || killedByMod. Points come from 1 +
            // m_188503_(2), which is 1 or 2 if the bound is exclusive.
            boolean shouldGive = isModEntity(victim) ||
                    (killedByMod && !isModEntity(victim));
            if (shouldGive) {
                int points = 1 + serverLevel.m_213780_().m_188503_(2);
                BiomassData data = BiomassData.get(serverLevel);
                data.addBiomass(points);
                // Only moves stage 1 to 2, and only from the biomass of the level where the death
                // happened. Both the shared static and that level's saved stage are set at once.
                if (infectionStage == 1 && data.getBiomassPoints() >= 20000) {
                    infectionStage = 2;
                    data.setInfectionStage(2);
                }
            }
        }
        // Notify a sludge that killed a non-mod creature
        if (event.getSource() != null && event.getSource().m_7639_() instanceof BloodStoneSludge sludge) {
            if (!isModEntity(victim)) {
                sludge.onKill();
            }
        }
        // Flesh block spawning when a mod entity dies
        if (isModEntity(victim) && victim.m_9236_() instanceof ServerLevel serverLevel) {
            // Makes one to three tries with x and z offsets of −1 to 1 at the victim's block
            // height. Two tries can pick the same cell, so fewer distinct flesh blocks may appear
            // than tries.
            int count = 1 + serverLevel.m_213780_().m_188503_(3);
            for (int i = 0; i < count; i++) {
                int ox = serverLevel.m_213780_().m_188503_(3) - 1;
                int oz = serverLevel.m_213780_().m_188503_(3) - 1;
                BlockPos pos = victim.m_20183_().m_7918_(ox, 0, oz);
                // A cell is replaced only if its state passes m_60795_() or m_247087_(). Flag 3 is
                // passed to m_7731_.
                if (serverLevel.m_8055_(pos).m_60795_() || serverLevel.m_8055_(pos).m_247087_()) {
                    serverLevel.m_7731_(pos, FLESH_BLOCK.get().m_49966_(), 3);
                }
            }
        }
    }

    /**
     * Static, and registered on the mod bus for the client dist only, so the screen, renderer and
     * model classes it references are loaded only on the client.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        /**
         * Null until the registerShaders callback assigns it; code that reads it must handle null
         * before the shader has loaded.
         */
        public static ShaderInstance BLACK_HOLE_SHADER;

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            LOGGER.info("HELLO FROM CLIENT SETUP");
            // Screen binding is deferred with enqueueWork so that it runs on the main thread after
            // the parallel client setup stage.
            event.enqueueWork(() -> {
                MenuScreens.m_96206_(
                        GRINDER_MENU.get(),
                        (menu, inventory, title) -> new GrinderScreen(menu, inventory, title)
                );
                MenuScreens.m_96206_(
                        ALCHEMY_FURNACE_MENU.get(),
                        (menu, inventory, title) -> new AlchemyFurnaceScreen(menu, inventory, title)
                );
            });
        }

        /**
         * One renderer for each of the twenty-two registered entity types, including the MISC
         * ones, so any new entity type needs a line here too.
         */
        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(BLOOD_STONE_ATTACKER.get(), BloodStoneAttackerRenderer::new);
            event.registerEntityRenderer(BLOOD_STONE_SLUDGE.get(), BloodStoneSludgeRenderer::new);
            event.registerEntityRenderer(BLOOD_STONE_PROJECTILE.get(), BloodStoneProjectileRenderer::new);
            event.registerEntityRenderer(SMALL_ICE_BALL.get(), SmallIceBallRenderer::new);
            event.registerEntityRenderer(LARGE_ICE_BALL.get(), LargeIceBallRenderer::new);
            event.registerEntityRenderer(BLOOD_STONE_BITER.get(), BloodStoneBiterRenderer::new);
            event.registerEntityRenderer(BLOOD_STONE_SUICIDER.get(), BloodStoneSuiciderRenderer::new);
            event.registerEntityRenderer(BLOOD_STONE_SHIELD.get(), BloodStoneShieldRenderer::new);
            event.registerEntityRenderer(BLOOD_STONE_FLYER.get(), BloodStoneFlyerRenderer::new);
            event.registerEntityRenderer(BLOOD_STONE_THROWN_EGG.get(), BloodStoneThrownEggRenderer::new);
            event.registerEntityRenderer(BLOOD_STONE_FLYING_ATTACKER.get(), BloodStoneFlyingAttackerRenderer::new);
            event.registerEntityRenderer(BLOOD_STONE_DROUGHT_MAKER.get(), BloodStoneDroughtMakerRenderer::new);
            event.registerEntityRenderer(BLOOD_STONE_CHARGER.get(), BloodStoneChargerRenderer::new);
            event.registerEntityRenderer(BLOOD_STONE_DIVER.get(), BloodStoneDiverRenderer::new);
            event.registerEntityRenderer(BLOOD_STONE_WINTER_MAKER.get(), BloodStoneWinterMakerRenderer::new);
            event.registerEntityRenderer(BLOOD_STONE_INFECTION_NODE.get(), BloodStoneInfectionNodeRenderer::new);
            event.registerEntityRenderer(BLOOD_STONE_DIGGER.get(), BloodStoneDiggerRenderer::new);
            event.registerEntityRenderer(BLOOD_STONE_ADVANCED_INFECTION_NODE.get(), BloodStoneAdvancedInfectionNodeRenderer::new);
            event.registerEntityRenderer(BLOOD_STONE_BOMBER.get(), BloodStoneBomberRenderer::new);
            event.registerEntityRenderer(BLOOD_STONE_BOMB.get(), BloodStoneBombRenderer::new);
            event.registerEntityRenderer(MEDITATION_SEAT.get(), MeditationSeatRenderer::new);
            event.registerEntityRenderer(BLACK_HOLE.get(), BlackHoleRenderer::new);
        }

        @SubscribeEvent
        public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
            // BlackHoleParticle.Provider is built per sprite set, which ties the provider to the
            // sprites of BLACK_HOLE_PARTICLE.
            event.registerSpriteSet(BLACK_HOLE_PARTICLE.get(), BlackHoleParticle.Provider::new);
        }

        @SubscribeEvent
        public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
            // Thirteen model layers are registered. The renderers for the projectile, ice balls,
            // bomb, digger, both infection nodes, the seat and the black hole get no layer here,
            // so any model they bake has to be registered elsewhere.
            event.registerLayerDefinition(BloodStoneAttackerModel.LAYER_LOCATION, BloodStoneAttackerModel::createBodyLayer);
            event.registerLayerDefinition(BloodStoneSludgeModel.LAYER_LOCATION, BloodStoneSludgeModel::createBodyLayer);
            event.registerLayerDefinition(BloodStoneBiterModel.LAYER_LOCATION, BloodStoneBiterModel::createBodyLayer);
            event.registerLayerDefinition(BloodStoneSuiciderModel.LAYER_LOCATION, BloodStoneSuiciderModel::createBodyLayer);
            event.registerLayerDefinition(BloodStoneShieldModel.LAYER_LOCATION, BloodStoneShieldModel::createBodyLayer);
            event.registerLayerDefinition(BloodStoneFlyerModel.LAYER_LOCATION, BloodStoneFlyerModel::createBodyLayer);
            event.registerLayerDefinition(BloodStoneThrownEggModel.LAYER_LOCATION, BloodStoneThrownEggModel::createBodyLayer);
            event.registerLayerDefinition(BloodStoneFlyingAttackerModel.LAYER_LOCATION, BloodStoneFlyingAttackerModel::createBodyLayer);
            event.registerLayerDefinition(BloodStoneDroughtMakerModel.LAYER_LOCATION, BloodStoneDroughtMakerModel::createBodyLayer);
            event.registerLayerDefinition(BloodStoneChargerModel.LAYER_LOCATION, BloodStoneChargerModel::createBodyLayer);
            event.registerLayerDefinition(BloodStoneDiverModel.LAYER_LOCATION, BloodStoneDiverModel::createBodyLayer);
            event.registerLayerDefinition(BloodStoneWinterMakerModel.LAYER_LOCATION, BloodStoneWinterMakerModel::createBodyLayer);
            event.registerLayerDefinition(BloodStoneBomberModel.LAYER_LOCATION, BloodStoneBomberModel::createBodyLayer);
        }

        @SubscribeEvent
        public static void registerShaders(RegisterShadersEvent event) throws IOException {
            // Builds the shader from soldanix:black_hole with the f_85815_ vertex format. A
            // failure to load it throws IOException out of the handler, and on success the
            // callback stores the instance in BLACK_HOLE_SHADER.
            event.registerShader(
                new ShaderInstance(event.getResourceProvider(), new ResourceLocation(MODID, "black_hole"), DefaultVertexFormat.f_85815_),
                shader -> BLACK_HOLE_SHADER = shader);
        }
    }
}
