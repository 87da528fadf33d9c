// Stand-in for Blaze3D's VertexFormat: the element names of a format and the primitive modes.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class VertexFormat {
    private final List<String> elements;

    public VertexFormat(List<String> elements) {
        this.elements = List.copyOf(elements);
    }

    public enum Mode {
        LINES(2), TRIANGLES(3), QUADS(4);

        private final int primitiveLength;

        Mode(int primitiveLength) {
            this.primitiveLength = primitiveLength;
        }

        public int primitiveLength() {
            return primitiveLength;
        }
    }
}
