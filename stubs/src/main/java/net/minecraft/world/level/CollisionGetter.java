// Stand-in for Minecraft's CollisionGetter: block collision tests against boxes, and the world border.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;

public interface CollisionGetter extends BlockGetter {
    WorldBorder m_6857_();

    default boolean m_45756_(Entity entity, AABB box) {
        // Only block shapes are tested here; Minecraft's version also fails on colliding entities
        // and, when an entity is given, on the world border.
        return getBlockCollisions(entity, box).isEmpty();
    }

    // Host helper: the block boxes (in world coordinates) that overlap the given box.
    default List<AABB> getBlockCollisions(Entity entity, AABB box) {
        List<AABB> hits = new ArrayList<>();
        CollisionContext context = entity == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(entity);
        int x0 = (int) Math.floor(box.f_82288_), x1 = (int) Math.floor(box.f_82291_);
        int y0 = (int) Math.floor(box.f_82289_), y1 = (int) Math.floor(box.f_82292_);
        int z0 = (int) Math.floor(box.f_82290_), z1 = (int) Math.floor(box.f_82293_);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = x0; x <= x1; x++) {
            for (int y = Math.max(y0, m_141937_()); y <= y1 && y < m_151558_(); y++) {
                for (int z = z0; z <= z1; z++) {
                    pos.m_122178_(x, y, z);
                    for (AABB part : m_8055_(pos).m_60742_(this, pos, context).m_83299_()) {
                        AABB moved = part.m_82386_(x, y, z);
                        if (moved.m_82381_(box)) hits.add(moved);
                    }
                }
            }
        }
        return hits;
    }
}
