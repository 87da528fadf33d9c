// Stand-in for DataFixerUpper's Products: the grouped fields of a RecordCodecBuilder, applied to a constructor.
package com.mojang.datafixers;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public final class Products {
    private Products() {
    }

    public static final class P1<O, F1> {
        private final RecordCodecBuilder<O, F1> f1;

        public P1(RecordCodecBuilder<O, F1> f1) {
            this.f1 = f1;
        }

        /**
         * The instance argument is ignored here; DataFixerUpper builds the result through it.
         */
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, Function<? super F1, ? extends O> function) {
            MapCodec<O> codec = new MapCodec<>() {
                @Override
                public <T> DataResult<O> decode(DynamicOps<T> ops, T map) {
                    return f1.codec().decode(ops, map).map(function);
                }

                @Override
                public <T> DataResult<T> encode(O input, DynamicOps<T> ops, T map) {
                    return f1.codec().encode(f1.getter().apply(input), ops, map);
                }
            };
            return RecordCodecBuilder.of(Function.identity(), codec);
        }
    }
}
