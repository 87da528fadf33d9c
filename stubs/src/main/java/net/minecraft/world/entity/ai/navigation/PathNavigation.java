// Stand-in for Minecraft's PathNavigation: heads straight for a point or an entity (no path finding), handing each step to the move control.
package net.minecraft.world.entity.ai.navigation;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    @Nullable
    protected Path f_26496_;
    protected double f_26497_;
    @Nullable
    private Entity followed;
    private Vec3 goal = Vec3.f_82478_;
    private int accuracy;
    private int tick;
    private int lastStuckCheck;
    private Vec3 lastStuckCheckPos = Vec3.f_82478_;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    // Whether the mob can start a path now (a walker must stand on something; a flyer always can).
    protected abstract boolean m_7632_();

    // Whether the mob counts as arrived within distance d, given the offset from it to the goal.
    protected abstract boolean reached(double dx, double dy, double dz, double d);

    @Nullable
    public Path m_6570_(Entity entity, int accuracy) {
        return createPathTo(entity.m_20182_());
    }

    @Nullable
    public Path m_26524_(double x, double y, double z, int accuracy) {
        return createPathTo(new Vec3(x, y, z));
    }

    @Nullable
    private Path createPathTo(Vec3 to) {
        if (!m_7632_()) return null;
        double range = f_26494_.m_21133_(Attributes.f_22277_) + 8.0;
        Vec3 from = f_26494_.m_20182_();
        if (Math.abs(to.f_82479_ - from.f_82479_) > range || Math.abs(to.f_82480_ - from.f_82480_) > range
                || Math.abs(to.f_82481_ - from.f_82481_) > range) {
            return null;
        }
        BlockPos start = f_26494_.m_20183_();
        BlockPos end = BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_);
        // A straight path has just its two ends, and it always ends at its goal.
        List<Node> nodes = List.of(new Node(start.m_123341_(), start.m_123342_(), start.m_123343_()),
                new Node(end.m_123341_(), end.m_123342_(), end.m_123343_()));
        return new Path(nodes, end, true);
    }

    public boolean m_5624_(Entity entity, double speed) {
        Path path = m_6570_(entity, 1);
        if (path == null) {
            m_26573_();
            return false;
        }
        accuracy = 1;
        start(path, entity, entity.m_20182_(), speed);
        return true;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        Path path = m_26524_(x, y, z, 1);
        if (path == null) {
            m_26573_();
            return false;
        }
        accuracy = 0;
        start(path, null, new Vec3(x, y, z), speed);
        return true;
    }

    private void start(Path path, @Nullable Entity entity, Vec3 to, double speed) {
        if (f_26496_ == null) {
            lastStuckCheck = tick;
            lastStuckCheckPos = f_26494_.m_20182_();
        }
        this.f_26496_ = path;
        this.followed = entity;
        this.goal = to;
        this.f_26497_ = speed;
    }

    public boolean m_26571_() {
        return f_26496_ == null;
    }

    public void m_26573_() {
        this.f_26496_ = null;
        this.followed = null;
    }

    public void m_7638_() {
        tick++;
        if (f_26496_ == null) return;
        if (followed != null) {
            if (!followed.m_6084_()) {
                m_26573_();
                return;
            }
            goal = followed.m_20182_();
        }
        Vec3 pos = f_26494_.m_20182_();
        if (reached(goal.f_82479_ - pos.f_82479_, goal.f_82480_ - pos.f_82480_, goal.f_82481_ - pos.f_82481_,
                Math.max(waypointDistance(), accuracy))) {
            m_26573_();
            return;
        }
        if (tick - lastStuckCheck > 100) {
            if (pos.m_82557_(lastStuckCheckPos) < 1.0) {
                m_26573_();
                return;
            }
            lastStuckCheck = tick;
            lastStuckCheckPos = pos;
        }
        f_26494_.m_21566_().m_6849_(goal.f_82479_, goal.f_82480_, goal.f_82481_, f_26497_);
    }

    // How close the mob must come to a point, as Minecraft measures a path waypoint.
    protected double waypointDistance() {
        double width = f_26494_.m_20205_();
        return width > 0.75 ? width / 2.0 : 0.75 - width / 2.0;
    }
}
