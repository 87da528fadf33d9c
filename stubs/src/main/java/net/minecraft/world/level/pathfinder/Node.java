// Stand-in for Minecraft's Node: one block position on a path.
package net.minecraft.world.level.pathfinder;

public class Node {
    public final int f_77271_;
    public final int f_77272_;
    public final int f_77273_;

    public Node(int x, int y, int z) {
        this.f_77271_ = x;
        this.f_77272_ = y;
        this.f_77273_ = z;
    }

    @Override public boolean equals(Object o) {
        return o instanceof Node n && n.f_77271_ == f_77271_ && n.f_77272_ == f_77272_ && n.f_77273_ == f_77273_;
    }

    /**
     * This hash differs from Minecraft's packed-coordinate hash.
     */
    @Override public int hashCode() { return (f_77272_ * 31 + f_77273_) * 31 + f_77271_; }
}
