/*
 * Spawns each mod mob against its own second player, set a thousand or more blocks apart along x,
 * and ticks the one shared game until that player is hurt or the world changes. Each test then
 * checks damage, infection time, blocks and projectiles. Players are never cleared, so the spacing
 * keeps earlier victims out of later tests; every other entity is discarded after each test. near,
 * infection, set and is read and write the shared level for all the tests. It also uses every
 * registered ModSpawnEggItem and checks that the crippled effect's attribute cuts are undone.
 */
package com.soldanix;

import static com.soldanix.InfectionStagesTest.spawn;
import static com.soldanix.InfectionStagesTest.tickUntil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldanix.entity.BloodStoneAttacker;
import com.soldanix.entity.BloodStoneBomb;
import com.soldanix.entity.BloodStoneDiver;
import com.soldanix.entity.BloodStoneDigger;
import com.soldanix.entity.BloodStoneFlyer;
import com.soldanix.entity.BloodStoneProjectile;
import com.soldanix.entity.BloodStoneShield;
import com.soldanix.entity.BloodStoneSludge;
import com.soldanix.entity.BloodStoneSuicider;
import com.soldanix.entity.BloodStoneThrownEgg;
import com.soldanix.entity.BloodStoneWinterMaker;
import com.soldanix.entity.LargeIceBallProjectile;
import com.soldanix.entity.SmallIceBallProjectile;
import com.soldanix.item.ModSpawnEggItem;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 14: each mob type does its class's job against a player in the level; spawn eggs spawn their mobs; the crippled effect weakens. */
class MobsTest {
    /**
     * Wide enough to take in every entity the tests spawn, from x 1000 to past 15000.
     */
    static final AABB ALL = new AABB(-1.0E7, -1000, -1.0E7, 1.0E7, 1000, 1.0E7);
    static Game game;
    static ServerLevel level;

    @BeforeAll
    static void start() {
        game = Game.start(Path.of("mobs"));
        level = game.server.m_129783_();
        ExampleMod.infectionStage = 0; // no stage-1 suicider packs coming at the players meanwhile
    }

    @AfterAll
    static void stop() {
        // infectionStage is static and outlives this class, so it is set to 1 when the class ends.
        ExampleMod.infectionStage = 1;
        game.stop();
    }

    @AfterEach
    void clear() {
        for (Entity e : level.m_45976_(Entity.class, ALL)) {
            // Players are kept, the shared player and every victim alike; the following tick lets
            // the discards take effect before the next test.
            if (!(e instanceof ServerPlayer)) e.m_146870_();
        }
        game.tick(1);
    }


    /** A second player joins the level, to be the mob's target in its own corner of the world. */
    static ServerPlayer victim(double x, double z) {
        // Each call adds another player that stays in the level for the rest of the class.
        ServerPlayer player = new ServerPlayer(game.server, level, "Victim");
        player.m_7678_(x, 64, z, 0.0F, 0.0F);
        level.m_7967_(player);
        return player;
    }


    static <T extends Entity> List<T> near(Class<T> type, double x, double z, double r) {
        // The box runs from y 40 to 120 and r blocks either way on x and z, so a victim more than
        // r away on z is left out, as in the shield and sludge tests.
        return level.m_45976_(type, new AABB(x - r, 40, z - r, x + r, 120, z + r));
    }

    static int infection(LivingEntity e) {
        // A few ticks after infection the value sits just under a round count, hence checks such
        // as over 1190 or over 2390.
        return e.getPersistentData().m_128451_("InfectionTimer");
    }

    static void set(int x, int y, int z, BlockState state) {
        // Flag 3 both updates neighbours and sends the change to clients.
        level.m_7731_(new BlockPos(x, y, z), state, 3);
    }

    static boolean is(int x, int y, int z, BlockState state) {
        // == is enough because each block state is one shared instance.
        return level.m_8055_(new BlockPos(x, y, z)) == state;
    }

    @Test
    void biterBitesAndInfects() {
        ServerPlayer p = victim(1000.5, 0.5);
        spawn(level, ExampleMod.BLOOD_STONE_BITER.get(), 1003.5, 64, 0.5);
        // tickUntil stops at the first tick health drops, so exactly one bite is seen: 20 - 10 =
        // 10.
        tickUntil(game, 100, () -> p.m_21223_() < 20.0F);
        assertEquals(10.0F, p.m_21223_(), "one bite of its 10 attack");
        assertTrue(infection(p) > 1190);
    }

    @Test
    void attackerShootsFromAfarAndStrikesUpClose() {
        ServerPlayer p = victim(2000.5, 0.5);
        BloodStoneAttacker mob = spawn(level, ExampleMod.BLOOD_STONE_ATTACKER.get(), 2012.5, 64, 0.5);
        // x 2006 is about halfway between victim and attacker, where a projectile should be within
        // 5 ticks.
        tickUntil(game, 5, () -> !near(BloodStoneProjectile.class, 2006, 0.5, 8).isEmpty());
        tickUntil(game, 40, () -> p.m_21223_() < 20.0F);
        assertEquals(16.0F, p.m_21223_(), "its projectile deals 4");
        assertTrue(infection(p) > 1190 && mob.m_20185_() > 2011, "and infects, while the attacker kept its distance");
        game.tick(20);
        // The victim is moved to 2 blocks from the attacker, so the next hit is a strike: 16 - 5 =
        // 11.
        p.m_6021_(mob.m_20185_() - 2, 64, 0.5);
        tickUntil(game, 5, () -> p.m_21223_() < 16.0F);
        assertEquals(11.0F, p.m_21223_(), "up close it strikes for its 5 attack");
    }

    @Test
    void shieldStaysByItsAdvancedNode() {
        victim(3000.5, 40.5);
        // The victim stands 40 blocks off on z, out of the 8-block box; five shields appear one
        // tick after the node, and one moved 20 blocks away is back within 3.5 a tick later.
        Entity node = spawn(level, ExampleMod.BLOOD_STONE_ADVANCED_INFECTION_NODE.get(), 3000.5, 64, 0.5);
        game.tick(1);
        List<BloodStoneShield> shields = near(BloodStoneShield.class, 3000.5, 0.5, 8);
        assertEquals(5, shields.size());
        BloodStoneShield shield = shields.get(0);
        shield.m_6021_(3020.5, 64, 0.5);
        game.tick(1);
        assertTrue(shield.m_20270_(node) < 3.5, "it came back from 20 blocks away: " + shield.m_20270_(node));
    }

    @Test
    void fiveSludgesMergeIntoOneMob() {
        victim(4000.5, 60.5);
        // Five sludges one block apart; the next tick must leave no sludge and one living mod
        // entity in the box, the victim at z 60.5 being outside it.
        for (int i = 0; i < 5; i++) spawn(level, ExampleMod.BLOOD_STONE_SLUDGE.get(), 4000.5 + i, 64, 0.5);
        game.tick(1);
        assertTrue(near(BloodStoneSludge.class, 4002, 0.5, 10).isEmpty());
        List<LivingEntity> mobs = near(LivingEntity.class, 4002, 0.5, 10);
        assertEquals(1, mobs.size());
        assertTrue(ExampleMod.isModEntity(mobs.get(0)));
    }

    @Test
    void suiciderExplodesHurtsInfectsAndBreaksBlocks() {
        ServerPlayer p = victim(5000.5, 0.5);
        BloodStoneSuicider mob = spawn(level, ExampleMod.BLOOD_STONE_SUICIDER.get(), 5001.5, 64, 0.5);
        // From 1 block away one tick is enough: the suicider is gone, health is 10, and of the
        // ground blocks at x 5000 and 5002 only the first is broken.
        game.tick(1);
        assertTrue(mob.m_213877_());
        assertEquals(10.0F, p.m_21223_());
        assertTrue(infection(p) > 2390, "2400 ticks of infection");
        assertTrue(level.m_8055_(new BlockPos(5000, 63, 0)).m_60795_(), "the ground beside it is broken");
        assertFalse(level.m_8055_(new BlockPos(5002, 63, 0)).m_60795_(), "only the first four neighbours go");
    }

    @Test
    void diggerClearsTheBlocksAheadOfIt() {
        victim(6000.5, 20.5);
        // Walls the digger in with stone 6 by 6 by 3 high, leaving open only its own column at x
        // 6000, z 0.
        for (int x = 5998; x <= 6003; x++) {
            for (int z = -2; z <= 3; z++) {
                for (int y = 64; y <= 66; y++) {
                    if (x != 6000 || z != 0) set(x, y, z, Blocks.f_50069_.m_49966_());
                }
            }
        }
        BloodStoneDigger mob = spawn(level, ExampleMod.BLOOD_STONE_DIGGER.get(), 6000.5, 64, 0.5);
        game.tick(1);
        Vec3 look = mob.m_20154_();
        // The larger horizontal part of the look picks the block ahead: a look of (0.9, 0, 0.2)
        // gives dx 1, dz 0, and (0.1, 0, -0.8) gives dx 0, dz -1.
        int dx = Math.abs(look.f_82479_) > Math.abs(look.f_82481_) ? (look.f_82479_ > 0 ? 1 : -1) : 0;
        int dz = dx == 0 ? (look.f_82481_ > 0 ? 1 : -1) : 0;
        assertTrue(is(6000 + dx, 64, dz, Blocks.f_50016_.m_49966_()) && is(6000 + dx, 66, dz, Blocks.f_50016_.m_49966_()));
        assertTrue(is(6000 + dx, 63, dz, Blocks.f_50016_.m_49966_()), "from the floor up");
        assertTrue(is(6000 - dx, 64, -dz, Blocks.f_50069_.m_49966_()), "what is behind it stays");
    }

    @Test
    void winterMakerFreezesFluidsAndThrowsIceBalls() {
        ServerPlayer p = victim(7000.5, 6.5);
        set(7005, 64, 5, Blocks.f_49990_.m_49966_());
        set(7005, 64, -5, Blocks.f_49991_.m_49966_());
        // Water and lava stand 5 blocks off on either side; after one tick both have changed and
        // one small ice ball is in flight.
        BloodStoneWinterMaker mob = spawn(level, ExampleMod.BLOOD_STONE_WINTER_MAKER.get(), 7000.5, 64, 0.5);
        game.tick(1);
        assertTrue(is(7005, 64, 5, Blocks.f_50354_.m_49966_()), "water turns to packed ice");
        assertTrue(is(7005, 64, -5, Blocks.f_50069_.m_49966_()), "lava turns to stone");
        assertEquals(1, near(SmallIceBallProjectile.class, 7000.5, 0.5, 10).size());
        tickUntil(game, 20, () -> p.m_21223_() < 20.0F);
        assertEquals(16.0F, p.m_21223_(), "a small ice ball deals 4");
        // 25 damage brings it to half health; one tick later eight large ice balls fly, and the
        // wait for ice beside the victim lasts up to 40 ticks.
        mob.m_6469_(level.m_269111_().m_269264_(), 25.0F);
        game.tick(1);
        assertEquals(8, near(LargeIceBallProjectile.class, 7000.5, 0.5, 10).size(), "at half health eight large ones");
        tickUntil(game, 40, () -> is(7000, 65, 7, Blocks.f_50126_.m_49966_()));
        assertTrue(is(7001, 64, 6, Blocks.f_50126_.m_49966_()), "a large ball freezes the player in ice");
    }

    @Test
    void droughtMakerDriesFluidsAndShootsFireballs() {
        ServerPlayer p = victim(8000.5, 8.5);
        set(8004, 64, 0, Blocks.f_49990_.m_49966_());
        // The water is 4 blocks off, inside the 10-block range the message names.
        spawn(level, ExampleMod.BLOOD_STONE_DROUGHT_MAKER.get(), 8000.5, 64, 0.5);
        game.tick(1);
        assertTrue(is(8004, 64, 0, Blocks.f_50016_.m_49966_()), "water within 10 dries up");
        assertEquals(1, near(SmallFireball.class, 8000.5, 0.5, 4).size());
        tickUntil(game, 30, () -> p.m_21223_() < 20.0F);
        assertTrue(p.m_20094_() > 0, "the fireball sets the player on fire");
    }

    @Test
    void chargerChargesAndKnocksBack() {
        ServerPlayer p = victim(9000.5, 0.5);
        spawn(level, ExampleMod.BLOOD_STONE_CHARGER.get(), 9010.5, 64, 0.5);
        // The result is the ticks taken, so the hit must come after tick 40; health at most 5
        // means 15 or more taken, and x speed below -1 means the player flew away from the charger
        // at higher x.
        int ticks = tickUntil(game, 80, () -> p.m_21223_() < 20.0F);
        assertTrue(ticks > 40, "after its 40-tick wind-up");
        assertTrue(p.m_21223_() <= 5.0F, "a charge deals 15 and more");
        assertTrue(p.m_20184_().f_82479_ < -1.0, "and throws the player back");
        assertTrue(infection(p) > 1190);
    }

    @Test
    void diverClimbsAndDives() {
        ServerPlayer p = victim(10000.5, 0.5);
        BloodStoneDiver mob = spawn(level, ExampleMod.BLOOD_STONE_DIVER.get(), 10000.5, 66, 4.5);
        // A one-element array lets the lambda keep the highest y reached while waiting for the
        // victim's death.
        double[] top = {0};
        tickUntil(game, 200, () -> {
            top[0] = Math.max(top[0], mob.m_20186_());
            return p.m_21224_();
        });
        // The diver starts at y 66 above a victim at y 64, so 83 means it rose about 20 blocks
        // before ending below 67.
        assertTrue(top[0] >= 83.0, "it climbed 20 blocks above the player first: " + top[0]);
        assertTrue(mob.m_20186_() < 67.0, "and dove down onto it");
    }

    @Test
    void flyerLaysEggsThatHatch() {
        // The victim is 100 blocks off, and an egg is looked for within 4 blocks of the flyer's
        // spawn point for up to 2200 ticks.
        victim(11100.5, 0.5);
        BloodStoneFlyer mob = spawn(level, ExampleMod.BLOOD_STONE_FLYER.get(), 11000.5, 70, 0.5);
        tickUntil(game, 2200, () -> !near(BloodStoneThrownEgg.class, 11000.5, 0.5, 4).isEmpty());
        BloodStoneThrownEgg egg = near(BloodStoneThrownEgg.class, 11000.5, 0.5, 4).get(0);
        assertEquals(100, tickUntil(game, 101, egg::m_213877_), "it hatches after 100 ticks");
        Vec3 at = egg.m_20182_();
        // Around where the egg was, exactly one living mod entity must be found, not counting the
        // flyer or any egg.
        List<LivingEntity> hatched = level.m_6443_(LivingEntity.class, new AABB(at, at).m_82400_(1.0),
                e -> e != mob && ExampleMod.isModEntity(e) && !(e instanceof BloodStoneThrownEgg));
        assertEquals(1, hatched.size(), "it hatched into a mob");
    }

    @Test
    void flyingAttackerShootsHomingProjectiles() {
        ServerPlayer p = victim(12000.5, 0.5);
        spawn(level, ExampleMod.BLOOD_STONE_FLYING_ATTACKER.get(), 12000.5, 66, 15.5);
        game.tick(1);
        assertEquals(1, near(BloodStoneProjectile.class, 12000.5, 15.5, 3).size());
        tickUntil(game, 30, () -> p.m_21223_() < 20.0F);
        assertEquals(16.0F, p.m_21223_());
        assertTrue(infection(p) > 1170);
    }

    @Test
    void bomberDropsBombsThatExplodeAndCripple() {
        // Flying too high to take the player as its target, it drops its bomb where it is, 5.5 blocks from the player.
        ServerPlayer p = victim(13000.5, 0.5);
        spawn(level, ExampleMod.BLOOD_STONE_BOMBER.get(), 13000.5, 72, 6.0);
        // The bomb must appear on tick 200 exactly and be gone 100 ticks later, by then having
        // hurt, crippled and infected the victim and broken the ground below the bomber.
        assertEquals(200, tickUntil(game, 201, () -> !near(BloodStoneBomb.class, 13000.5, 0.5, 20).isEmpty()));
        BloodStoneBomb bomb = near(BloodStoneBomb.class, 13000.5, 0.5, 20).get(0);
        BlockPos below = new BlockPos(13000, 63, 6);
        assertEquals(100, tickUntil(game, 101, bomb::m_213877_), "its fuse burns 100 ticks");
        assertTrue(p.m_21223_() < 20.0F);
        assertNotNull(p.m_21124_(ExampleMod.CRIPPLED_EFFECT.get()));
        assertTrue(infection(p) > 2390);
        assertTrue(level.m_8055_(below).m_60795_(), "the blast breaks the ground");
    }

    @Test
    void spawnEggsSpawnTheirMobs() {
        int x = 14000;
        for (var item : ForgeRegistries.ITEMS.getValues()) {
            if (!(item instanceof ModSpawnEggItem egg)) continue;
            // x grows by 4 before each egg, so each spawn has its own spot and the 1.5-block
            // search sees only that mob, which is discarded after the check.
            BlockPos ground = new BlockPos(x += 4, 63, 0);
            ItemStack stack = new ItemStack(egg);
            game.player.f_8941_.m_7179_(game.player, level, stack, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.m_82512_(ground), Direction.UP, ground, false));
            List<Entity> spawned = near(Entity.class, x + 0.5, 0.5, 1.5);
            assertEquals(1, spawned.size(), egg.toString());
            assertEquals(egg.m_43228_(null), spawned.get(0).m_6095_());
            spawned.get(0).m_146870_();
        }
        // Starting from 14000 and adding 4 per egg, passing 14040 means more than ten eggs were
        // used.
        assertTrue(x > 14040, "all the mod's spawn eggs were tried");
    }

    @Test
    void crippledLowersHealthArmourAndAttackWhileItLasts() {
        ServerPlayer p = victim(15000.5, 0.5);
        // Adds 9 armour so the third left over is 3.
        p.m_21204_().m_22146_(Attributes.f_22284_).m_22125_(new AttributeModifier("armour worn", 9.0, AttributeModifier.Operation.ADDITION));
        double attack = p.m_21133_(Attributes.f_22281_);
        // A 40-tick effect at amplifier 1 cuts max health, armour and attack to a third: 20 / 3 is
        // about 6.667 and 9 / 3 = 3, with current health brought to no more than the new max.
        p.m_7292_(new MobEffectInstance(ExampleMod.CRIPPLED_EFFECT.get(), 40, 1));
        assertEquals(20.0 / 3, p.m_21233_(), 1e-6, "amplifier 1 leaves a third");
        assertEquals(3.0, p.m_21133_(Attributes.f_22284_), 1e-6);
        assertEquals(attack / 3, p.m_21133_(Attributes.f_22281_), 1e-6);
        assertTrue(p.m_21223_() <= 20.0F / 3);
        // 41 ticks outlast the 40-tick effect, so max health, armour and attack all return;
        // current health is not checked.
        game.tick(41);
        assertEquals(20.0F, p.m_21233_());
        assertEquals(9.0, p.m_21133_(Attributes.f_22284_), 1e-6);
        assertEquals(attack, p.m_21133_(Attributes.f_22281_), 1e-6);
    }
}
