package com.soldanix;

import com.soldanix.entity.*;
import java.nio.file.Path;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class Issue7DebugTest {
    static Game game; static ServerLevel level;
    static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T e = type.m_20615_(level); e.m_7678_(x, y, z, 0, 0); level.m_7967_(e); return e;
    }
    static void dump(String what, double x, double z) {
        for (Entity e : level.m_45976_(Entity.class, new AABB(x - 30, 0, z - 30, x + 30, 200, z + 30)))
            System.out.println("DBG " + what + " " + e.getClass().getSimpleName() + " " + e.m_20182_() + " removed=" + e.m_213877_());
    }
    @Test
    void debug() {
        game = Game.start(Path.of("dbg")); level = game.server.m_129783_(); ExampleMod.infectionStage = 0;
        for (int i = 0; i < 5; i++) spawn(ExampleMod.BLOOD_STONE_SLUDGE.get(), 4000.5 + i, 64, 0.5);
        game.tick(1); dump("sludge1", 4000, 0); game.tick(1); dump("sludge2", 4000, 0);
        for (int x = 5998; x <= 6003; x++) for (int z = -2; z <= 3; z++) for (int y = 64; y <= 66; y++)
            if (x != 6000 || z != 0) level.m_7731_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_(), 3);
        BloodStoneDigger d = spawn(ExampleMod.BLOOD_STONE_DIGGER.get(), 6000.5, 64, 0.5);
        game.tick(1);
        System.out.println("DBG digger " + d.m_20182_() + " look " + d.m_20154_() + " yrot " + d.m_146908_());
        for (int x = 5998; x <= 6003; x++) for (int z = -2; z <= 3; z++) for (int y = 63; y <= 66; y++)
            if (level.m_8055_(new BlockPos(x, y, z)).m_60795_()) System.out.println("DBG air " + x + " " + y + " " + z);
        BloodStoneFlyer f = spawn(ExampleMod.BLOOD_STONE_FLYER.get(), 11000.5, 70, 0.5);
        for (int i = 0; i < 20; i++) { game.tick(50); System.out.println("DBG flyer " + f.m_20182_() + " alive " + f.m_6084_() + " tgt " + f.m_5448_()); }
        dump("flyer", 11000, 0);
        ServerPlayer p = new ServerPlayer(game.server, level, "V"); p.m_7678_(12000.5, 64, 0.5, 0, 0); level.m_7967_(p);
        BloodStoneFlyingAttacker fa = spawn(ExampleMod.BLOOD_STONE_FLYING_ATTACKER.get(), 12000.5, 72, 15.5);
        for (int i = 0; i < 10; i++) { game.tick(1); System.out.println("DBG fa " + fa.m_20182_() + " tgt " + fa.m_5448_() + " hp " + p.m_21223_()); dump("fa", 12000, 0); }
    }
}
