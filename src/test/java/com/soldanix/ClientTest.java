/*
 * Starts a client game, spawns one entity of each mod type in view beside a black hole, renders a
 * frame and checks what was drawn. It then checks the black hole shader's time uniform, the
 * particles spun by the client's copy of the black hole, and two block screens opened by
 * right-click. Every mod texture met along the way, from render types, the particle sprite and
 * screen blits, is collected and finally required to exist on the classpath.
 */
package com.soldanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.Tesselator;
import com.soldanix.client.KeyBindings;
import com.soldanix.client.screen.AlchemyFurnaceScreen;
import com.soldanix.client.screen.GrinderScreen;
import com.soldanix.entity.BlackHoleEntity;
import com.soldanix.particle.BlackHoleParticle;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Game;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Job 17: the client setup registers every renderer, layer, the particle, shader, key and screens; a frame runs their drawing code. */
class ClientTest {
    @Test
    void everyRendererScreenAndTheParticleRunOnTheClient() {
        Game game = Game.start(Path.of("client"));
        try {
            ServerLevel level = game.server.m_129783_();
            List<ResourceLocation> textures = new ArrayList<>();
            // The cultivation key must be among the client's registered keys.
            assertTrue(List.of(game.minecraft.f_91066_.f_92059_).contains(KeyBindings.OPEN_CULTIVATION));

            // The black hole grows to 0.2 before the others join, all ahead of the player, who looks south.
            BlackHoleEntity blackHole = ExampleMod.BLACK_HOLE.get().m_20615_(level);
            blackHole.m_7678_(0.5, 66, 24.5, 0, 0);
            level.m_7967_(blackHole);
            game.tick(40);
            Set<EntityType<?>> types = new HashSet<>();
            int slot = 0;
            for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
                // Only mod types are spawned; the black hole is skipped because it was placed
                // already.
                if (!ForgeRegistries.ENTITY_TYPES.getKey(type).m_135827_().equals(ExampleMod.MODID) || type == blackHole.m_6095_()) continue;
                Entity entity = type.m_20615_(level);
                // Rows of 7, 2 apart in x from -6 to 6 and 3 apart in z from 8: slot 9 goes to x
                // -2, z 11.
                entity.m_7678_(slot % 7 * 2 - 6, 64, 8 + slot / 7 * 3, 0, 0);
                level.m_7967_(entity);
                types.add(type);
                slot++;
            }
            // 0.5 is the partial tick, which also feeds the shader time checked below.
            Minecraft.Frame frame = game.render(0.5f);
            Set<EntityType<?>> drawn = new HashSet<>();
            frame.entities().forEach(e -> drawn.add(e.m_6095_()));
            types.remove(ExampleMod.MEDITATION_SEAT.get());
            types.add(blackHole.m_6095_());
            assertEquals(types, drawn, "all but the seat, whose renderer declines to render");
            // Exactly 18 render types must be drawn, each with vertices, and their textures join
            // the list checked at the end.
            assertEquals(18, frame.buffers().getDrawnVertexCounts().size());
            frame.buffers().getDrawnVertexCounts().forEach((type, count) -> {
                assertTrue(count > 0, type.toString());
                textures.add(type.getTexture());
            });
            assertEquals(2048, Tesselator.m_85913_().getLastDrawnVertexCount());
            ShaderInstance shader = ExampleMod.ClientModEvents.BLACK_HOLE_SHADER;
            // Time is age plus the 0.5 partial tick over 20: at age 40 that is 40.5 / 20 = 2.025.
            assertEquals((blackHole.getAge() + 0.5f) / 20.0f, shader.getUniform("GameTime").getFloat(0));
            // Without the shader the sphere's own vertex colours show its rings, above the alpha floor of 1/255.
            ExampleMod.ClientModEvents.BLACK_HOLE_SHADER = null;
            // The field is static, so it is restored right after this frame.
            game.render(0.5f);
            assertTrue(Tesselator.m_85913_().m_85915_().getVertices().stream().anyMatch(vertex -> vertex[6] > 1));
            ExampleMod.ClientModEvents.BLACK_HOLE_SHADER = shader;

            // The client's copy of the black hole, as its spawn and data packets carry it, spins particles in.
            ClientLevel clientLevel = game.minecraft.f_91073_;
            BlackHoleEntity seen = ExampleMod.BLACK_HOLE.get().m_20615_(clientLevel);
            // Loads the server entity's saved data into a new client entity so both hold the same
            // state.
            seen.m_20258_(blackHole.m_20240_(new CompoundTag()));
            clientLevel.m_7967_(seen);
            // One tick must yield the particle; a second brings it to age 2 and must move it in x
            // or z.
            game.tick(1);
            BlackHoleParticle particle = assertInstanceOf(BlackHoleParticle.class, game.minecraft.f_91061_.getParticles().get(0));
            double[] before = particle.getPosition();
            game.tick(1);
            assertEquals(2, particle.getAge());
            assertTrue(before[0] != particle.getPosition()[0] || before[2] != particle.getPosition()[2]);
            ResourceLocation sprite = particle.getSprite().getName();
            assertEquals(new ResourceLocation(ExampleMod.MODID, "black_hole_particle"), sprite);
            // Turns the sprite name into its file path: soldanix:black_hole_particle becomes
            // textures/particle/black_hole_particle.png.
            textures.add(new ResourceLocation(sprite.m_135827_(), "textures/particle/" + sprite.m_135815_() + ".png"));

            BlockPos grinderPos = new BlockPos(3, 64, 0);
            level.m_7731_(grinderPos, ExampleMod.GRINDER_BLOCK.get().m_49966_(), 3);
            Minecraft.Frame gui = use(game, level, grinderPos);
            assertInstanceOf(GrinderScreen.class, game.minecraft.f_91080_);
            // The grinder screen must draw a 0xFF888888 fill 16 wide; its blitted textures join
            // the list.
            assertTrue(gui.gui().getFills().stream().anyMatch(f -> f.color() == 0xFF888888 && f.x2() - f.x1() == 16));
            gui.gui().getBlits().forEach(b -> textures.add(b.texture()));

            BlockPos furnacePos = new BlockPos(-3, 64, 0);
            level.m_7731_(furnacePos, ExampleMod.ALCHEMY_FURNACE_BLOCK.get().m_49966_(), 3);
            gui = use(game, level, furnacePos);
            assertInstanceOf(AlchemyFurnaceScreen.class, game.minecraft.f_91080_);
            // The furnace screen must draw a 0xFF2A1A0A fill 192 wide and at least two texts.
            assertTrue(gui.gui().getFills().stream().anyMatch(f -> f.color() == 0xFF2A1A0A && f.x2() - f.x1() == 192));
            assertTrue(gui.gui().getTexts().size() >= 2);

            for (ResourceLocation texture : textures) {
                // Only the mod's namespace is checked; each path must resolve under
                // assets/soldanix/ on the test classpath.
                if (texture.m_135827_().equals(ExampleMod.MODID)) {
                    assertNotNull(getClass().getClassLoader().getResource("assets/soldanix/" + texture.m_135815_()), texture.toString());
                }
            }
        } finally {
            // Stopping in finally ends the game even when an assertion fails.
            game.stop();
        }
    }

    /** The player right-clicks the block; its menu opens on the client, and a frame draws the screen. */
    private static Minecraft.Frame use(Game game, ServerLevel level, BlockPos pos) {
        // Uses whatever the main hand holds on the block's top face, on the server side; the frame
        // after it, at partial tick 0, draws the opened screen.
        game.player.f_8941_.m_7179_(game.player, level, game.player.m_21120_(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        return game.render(0.0f);
    }
}
