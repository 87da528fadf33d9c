// Stand-in for Minecraft's Sensing: whether the mob can see an entity, remembered for the rest of the tick.
package net.minecraft.world.entity.ai.sensing;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class Sensing {
    private final Mob f_26784_;
    private final Map<Entity, Boolean> seen = new HashMap<>();

    public Sensing(Mob mob) {
        this.f_26784_ = mob;
    }

    public void m_26789_() {
        seen.clear();
    }

    // Seen when no block collision shape lies on the straight line between the two eyes (up to 128 blocks).
    public boolean m_148306_(Entity entity) {
        return seen.computeIfAbsent(entity, this::lineOfSight);
    }

    private boolean lineOfSight(Entity other) {
        Level level = f_26784_.m_9236_();
        if (other.m_9236_() != level) return false;
        Vec3 from = new Vec3(f_26784_.m_20185_(), f_26784_.m_20188_(), f_26784_.m_20189_());
        Vec3 to = new Vec3(other.m_20185_(), other.m_20188_(), other.m_20189_());
        double distance = from.m_82554_(to);
        if (distance > 128.0) return false;
        int steps = (int) Math.ceil(distance * 4.0);
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.m_82549_(to.m_82546_(from).m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            BlockState state = level.m_8055_(pos);
            if (!state.m_60795_() && !state.m_60812_(level, pos).m_83281_()) return false;
        }
        return true;
    }
}
