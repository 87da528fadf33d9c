// Stand-in for Minecraft's Path: the nodes a mob walks through toward a target, and whether it reaches it.
package net.minecraft.world.level.pathfinder;

import java.util.List;
import net.minecraft.core.BlockPos;

public class Path {
    private final List<Node> nodes;
    private final BlockPos target;
    private final boolean reached;

    public Path(List<Node> nodes, BlockPos target, boolean reached) {
        this.nodes = List.copyOf(nodes);
        this.target = target;
        this.reached = reached;
    }

    public BlockPos m_77406_() { return target; }

    public boolean m_77403_() { return reached; }

    public int m_77398_() { return nodes.size(); }

    public Node m_77375_(int index) { return nodes.get(index); }
}
