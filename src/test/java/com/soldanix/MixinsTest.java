/*
 * Checks mod-mob protection on a node and an attacker: while EntityProtectionHelper.ENABLED is set
 * they refuse effects, health sets, deaths by m_6667_, NBT loads, moves to the nest and discards,
 * yet damage through m_6469_ still kills them; with the flag cleared each call acts normally. It
 * also checks that large fireballs owned by a mod mob leave mod mobs unharmed and unpushed but
 * still hurt the player, while one owned by the player still hurts mod mobs. Both tests share one
 * game and level, and the flag is static, so each test sets it and the class clears it on stop.
 */
package com.soldanix;

import static com.soldanix.InfectionStagesTest.spawn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldanix.entity.BloodStoneAttacker;
import com.soldanix.entity.BloodStoneDroughtMaker;
import com.soldanix.entity.BloodStoneInfectionNode;
import com.soldanix.entity.BloodStoneThrownEgg;
import com.soldanix.util.EntityProtectionHelper;
import com.soldanix.world.dimension.ModDimensions;
import java.nio.file.Path;
import net.minecraft.client.main.Game;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 18: Mixin applies the mod's mixins at class load; with protection on they guard mod mobs, and mod mobs' large fireballs spare mod mobs. */
class MixinsTest {
    static Game game;
    static ServerLevel level;

    @BeforeAll
    static void start() {
        game = Game.start(Path.of("mixins"));
        level = game.server.m_129783_();
    }

    @AfterAll
    static void stop() {
        // The flag is static and outlives this class, so it is cleared before the game stops.
        EntityProtectionHelper.ENABLED = false;
        game.stop();
    }


    @Test
    void protectionGuardsModMobsOnlyWhileOn() {
        ServerLevel nest = game.server.m_129880_(ModDimensions.BLOOD_STONE_NEST_KEY);
        // The same checks run with protection on, then off; each pass spawns its own mobs, and
        // both of the first pass's mobs are removed before the second starts.
        for (boolean on : new boolean[] {true, false}) {
            EntityProtectionHelper.ENABLED = on;
            BloodStoneInfectionNode node = spawn(level, ExampleMod.BLOOD_STONE_INFECTION_NODE.get(), 40.5, 64, 40.5);
            // While on, the effect is refused and health stays at max/2 through both later sets;
            // while off, the set above max reads back as max and the zero set as 0.
            assertEquals(!on, node.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100)));
            float max = node.m_21233_();
            node.m_21153_(max / 2);
            node.m_21153_(max + 1);
            assertEquals(on ? max / 2 : max, node.m_21223_());
            node.m_21153_(0.0F);
            assertEquals(on ? max / 2 : 0.0F, node.m_21223_());
            // A plain m_6667_ death is refused while on, but 1000 damage from the player's source
            // through m_6469_ kills in both passes.
            node.m_6667_(level.m_269111_().m_269264_());
            assertEquals(!on, node.m_21224_());
            node.m_6469_(level.m_269111_().m_269333_(game.player), 1000.0F);
            assertTrue(node.m_21224_(), "a hurt kills it");

            BloodStoneAttacker mob = spawn(level, ExampleMod.BLOOD_STONE_ATTACKER.get(), 44.5, 64, 40.5);
            // Saving, setting Silent and loading back checks that loads are refused while on,
            // leaving the mob not silent.
            CompoundTag tag = mob.m_20240_(new CompoundTag());
            tag.m_128379_("Silent", true);
            mob.m_20258_(tag);
            assertEquals(!on, mob.m_20067_());
            // While on, the move to the nest returns null and the discard leaves m_213877_ false,
            // so only m_6074_ and the 25 ticks after it remove both mobs.
            Entity moved = mob.m_5489_(nest);
            assertEquals(on, moved == null);
            mob.m_146870_();
            assertEquals(!on, mob.m_213877_());
            mob.m_6074_();
            game.tick(25);
            assertTrue(node.m_213877_() && mob.m_213877_(), "death removes them");

            // Beside the player, so it is not despawned as far from players at the tick it hatches.
            BloodStoneThrownEgg egg = spawn(level, ExampleMod.BLOOD_STONE_THROWN_EGG.get(), game.player.m_20185_() + 3, game.player.m_20186_(), game.player.m_20189_());
            game.tick(100);
            assertTrue(egg.m_213877_(), "a hatched egg goes");
        }
    }

    /** Lets the fireball fall from (x, y, z) onto the ground below and ticks until it has exploded. */
    private static LargeFireball drop(LargeFireball fireball, double x, double y, double z) {
        // A y velocity of -1 drops it a block per tick; at most 10 ticks run, and the fireball is
        // returned whether or not it exploded, so callers check its effects.
        fireball.m_6034_(x, y, z);
        fireball.m_20256_(new Vec3(0, -1, 0));
        level.m_7967_(fireball);
        for (int i = 0; i < 10 && !fireball.m_213877_(); i++) {
            game.tick(1);
        }
        return fireball;
    }

    @Test
    void droughtMakersFireballsSpareModMobs() {
        // Set here as well so this test does not depend on which test ran first or how the other
        // one ended.
        EntityProtectionHelper.ENABLED = false;
        ServerPlayer player = game.player;
        // A creative player is no target, so the drought maker shoots straight ahead (+z), where he stands.
        player.setCreative(true);
        player.m_6021_(100.5, 64, 102.5);
        BloodStoneAttacker friend = spawn(level, ExampleMod.BLOOD_STONE_ATTACKER.get(), 102.0, 64, 102.5);
        BloodStoneDroughtMaker maker = spawn(level, ExampleMod.BLOOD_STONE_DROUGHT_MAKER.get(), 100.5, 64, 100.5);
        float friendHealth = friend.m_21223_();
        // 30 damage takes the maker below half health; one tick later all eight fireballs are in
        // the box, and the loop waits up to 20 more ticks for the first to explode.
        maker.m_6469_(level.m_269111_().m_269264_(), 30.0F);
        AABB around = new AABB(80, 54, 80, 120, 94, 125);
        game.tick(1);
        assertEquals(8, level.m_45976_(LargeFireball.class, around).size(), "below half health it shoots eight");
        for (int i = 0; i < 20 && level.m_45976_(LargeFireball.class, around).size() == 8; i++) {
            game.tick(1);
        }
        // Creative is turned off once the burst is over, so the player can take damage from the
        // later blasts.
        player.setCreative(false);
        assertTrue(level.m_45976_(LargeFireball.class, around).size() < 8, "one burst and is gone");
        assertTrue(player.m_20094_() > 0, "it set the player on fire");
        // The friend stood 1.5 blocks from the player in the burst's path, yet its health is
        // unchanged.
        assertEquals(friendHealth, friend.m_21223_());

        // A fireball from anything else (here the player's) takes the normal hit.
        BloodStoneAttacker other = spawn(level, ExampleMod.BLOOD_STONE_ATTACKER.get(), 130.5, 64, 130.5);
        drop(new LargeFireball(level, player, 0, -1, 0, 1), 130.5, 70, 130.5);
        assertTrue(other.m_21223_() < other.m_21233_(), "one from anything else still hurts mod mobs");

        // A mod mob's fireball (here a thrown egg's, the egg beside the blast) hurts the player once, as the mixin
        // reckons it, and pushes no mod mob.
        player.m_6021_(160.5, 64, 159.5);
        player.m_20256_(Vec3.f_82478_);
        player.m_7311_(0);
        game.tick(20);
        // Health is set to 20 only after the waits, so the check below sees the blast's damage
        // alone.
        player.m_21153_(20.0F);
        BloodStoneThrownEgg egg = spawn(level, ExampleMod.BLOOD_STONE_THROWN_EGG.get(), 161.5, 64, 160.5);
        LargeFireball modFireball = drop(new LargeFireball(level, egg, 0, -1, 0, 1), 160.5, 66, 160.5);
        // impact falls from 1 at the blast to 0 two blocks away; at 1 block it is 0.5, giving
        // (0.25 + 0.5) / 2 * 7 + 1 = 3.625 damage and 16.375 health, within 1.0E-4.
        double impact = 1.0 - Math.sqrt(modFireball.m_20280_(player)) / 2.0;
        assertEquals(20.0F - (float) ((impact * impact + impact) / 2.0 * 7.0 + 1.0), player.m_21223_(), 1.0E-4F);
        // Only x and z motion are checked, since a push from the blast would show up there.
        assertEquals(0.0, egg.m_20184_().f_82479_, 0.0);
        assertEquals(0.0, egg.m_20184_().f_82481_, 0.0);
    }
}
