// Stand-in for Minecraft's PartDefinition: a named tree of parts (cubes plus pose) that bakes into ModelParts.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;

public class PartDefinition {
    private final List<CubeDefinition> cubes;
    private final PartPose partPose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<CubeDefinition> cubes, PartPose partPose) {
        this.cubes = cubes;
        this.partPose = partPose;
    }

    public PartDefinition m_171599_(String name, CubeListBuilder builder, PartPose pose) {
        PartDefinition child = new PartDefinition(builder.m_171557_(), pose);
        PartDefinition old = children.put(name, child);
        if (old != null) {
            child.children.putAll(old.children);
        }
        return child;
    }

    public ModelPart m_171583_(int texWidth, int texHeight) {
        Map<String, ModelPart> bakedChildren = new LinkedHashMap<>();
        children.forEach((name, child) -> bakedChildren.put(name, child.m_171583_(texWidth, texHeight)));
        List<ModelPart.Cube> bakedCubes = cubes.stream().map(c -> c.m_171455_(texWidth, texHeight)).toList();
        ModelPart part = new ModelPart(bakedCubes, bakedChildren);
        // Minecraft's bake also stores this pose as the part's initial pose before loading it, but
        // this stub only loads it.
        part.m_171322_(partPose);
        return part;
    }
}
