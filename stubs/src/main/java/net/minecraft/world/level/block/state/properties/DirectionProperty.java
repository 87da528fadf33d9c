// Stand-in for Minecraft's DirectionProperty: a property over some of the six directions.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import net.minecraft.core.Direction;

public class DirectionProperty extends EnumProperty<Direction> {
    protected DirectionProperty(String name, Collection<Direction> values) {
        super(name, Direction.class, values);
    }

    // Host helper: a property over the given directions.
    public static DirectionProperty of(String name, Direction... values) {
        return new DirectionProperty(name, java.util.List.of(values));
    }
}
