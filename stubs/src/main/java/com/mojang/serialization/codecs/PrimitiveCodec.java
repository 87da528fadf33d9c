// Stand-in for DataFixerUpper's primitive codecs: one value read and written directly through the ops.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public abstract class PrimitiveCodec<A> implements Codec<A> {
    private final String name;

    protected PrimitiveCodec(String name) {
        this.name = name;
    }

    public abstract <T> DataResult<A> read(DynamicOps<T> ops, T input);

    public abstract <T> T write(DynamicOps<T> ops, A value);

    public static PrimitiveCodec<String> string() {
        return new PrimitiveCodec<>("String") {
            @Override
            public <T> DataResult<String> read(DynamicOps<T> ops, T input) {
                return ops.getStringValue(input);
            }

            @Override
            public <T> T write(DynamicOps<T> ops, String value) {
                return ops.createString(value);
            }
        };
    }

    @Override
    public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
        return read(ops, input).map(value -> Pair.of(value, ops.empty()));
    }

    @Override
    public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
        // The prefix is ignored and the written value is returned alone; DataFixerUpper merges it
        // into the prefix with mergeToPrimitive.
        return DataResult.success(write(ops, input));
    }

    @Override
    public String toString() {
        return name;
    }
}
