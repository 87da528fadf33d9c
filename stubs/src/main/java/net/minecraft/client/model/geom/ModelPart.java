// Stand-in for Minecraft's ModelPart: a baked part with its pose, cubes and named children; rendering writes each cube's faces to the consumer.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import net.minecraft.client.model.geom.builders.PartPose;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class ModelPart {
    // Corner bits: 4 = max x, 2 = max y, 1 = max z; one row of corners and one normal per face.
    private static final int[][] FACES = {{0, 1, 3, 2}, {4, 6, 7, 5}, {0, 4, 5, 1}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 5, 7, 3}};
    private static final float[][] NORMALS = {{-1, 0, 0}, {1, 0, 0}, {0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}};

    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public void m_171322_(PartPose pose) {
        f_104200_ = pose.f_171405_;
        f_104201_ = pose.f_171406_;
        f_104202_ = pose.f_171407_;
        f_104203_ = pose.f_171408_;
        f_104204_ = pose.f_171409_;
        f_104205_ = pose.f_171410_;
    }

    public void m_104299_(PoseStack poseStack) {
        poseStack.m_85837_(f_104200_ / 16.0f, f_104201_ / 16.0f, f_104202_ / 16.0f);
        if (f_104203_ != 0.0f || f_104204_ != 0.0f || f_104205_ != 0.0f) {
            poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
    }

    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                          float red, float green, float blue, float alpha) {
        if (!f_104207_ || (cubes.isEmpty() && children.isEmpty())) {
            return;
        }
        poseStack.m_85836_();
        m_104299_(poseStack);
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        int r = (int) (red * 255), g = (int) (green * 255), b = (int) (blue * 255), a = (int) (alpha * 255);
        for (Cube cube : cubes) {
            for (int face = 0; face < 6; face++) {
                for (int corner : FACES[face]) {
                    float x = ((corner & 4) != 0 ? cube.maxX : cube.minX) / 16.0f;
                    float y = ((corner & 2) != 0 ? cube.maxY : cube.minY) / 16.0f;
                    float z = ((corner & 1) != 0 ? cube.maxZ : cube.minZ) / 16.0f;
                    // Every vertex of a cube gets the cube's texture offset as its UV, where the
                    // game maps each face to its own region of the texture.
                    consumer.m_252986_(pose, x, y, z).m_6122_(r, g, b, a).m_7421_(cube.u, cube.v)
                            .m_86008_(packedOverlay).m_85969_(packedLight)
                            .m_252939_(normal, NORMALS[face][0], NORMALS[face][1], NORMALS[face][2]).m_5752_();
                }
            }
        }
        for (ModelPart child : children.values()) {
            child.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }

    public static class Cube {
        private final float minX;
        private final float minY;
        private final float minZ;
        private final float maxX;
        private final float maxY;
        private final float maxZ;
        private final float u;
        private final float v;

        public Cube(int texU, int texV, float x, float y, float z, float width, float height, float depth,
                    float growX, float growY, float growZ, float texWidth, float texHeight) {
            this.minX = x - growX;
            this.minY = y - growY;
            this.minZ = z - growZ;
            this.maxX = x + width + growX;
            this.maxY = y + height + growY;
            this.maxZ = z + depth + growZ;
            this.u = texU / texWidth;
            this.v = texV / texHeight;
        }
    }
}
