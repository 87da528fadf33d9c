// Stand-in for Minecraft's MultiBufferSource: hands out one vertex buffer per render type; the BufferSource keeps them instead of drawing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        public BufferSource() {
        }

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return buffers.computeIfAbsent(renderType, t -> {
                BufferBuilder builder = new BufferBuilder();
                builder.m_166779_(com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS, null);
                return builder;
            });
        }

        private final Map<RenderType, Integer> drawn = new LinkedHashMap<>();

        /** Ends every open batch, adding the vertex count each render type received to the drawn totals. */
        public void m_109911_() {
            buffers.forEach((type, builder) -> drawn.merge(type, builder.end(), Integer::sum));
            buffers.clear();
        }

        public Map<RenderType, BufferBuilder> getBuffers() {
            return buffers;
        }

        public Map<RenderType, Integer> getDrawnVertexCounts() {
            return drawn;
        }
    }
}
