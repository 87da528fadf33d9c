// Stand-in for Blaze3D's InputConstants: input types and keys (type plus code) that KeyMapping binds to.
package com.mojang.blaze3d.platform;

import java.util.Objects;

public class InputConstants {
    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        /**
         * Makes a new Key on each call, where the real Type caches one per code.
         */
        public Key m_84895_(int value) {
            return new Key(this, value);
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        public Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key k && k.type == type && k.value == value;
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, value);
        }

        @Override
        public String toString() {
            return type + "." + value;
        }
    }
}
