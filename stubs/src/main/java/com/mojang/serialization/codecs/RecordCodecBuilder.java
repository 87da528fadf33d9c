// Stand-in for DataFixerUpper's RecordCodecBuilder: builds an object codec from field codecs, their getters and a constructor.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).codec().codec();
    }

    public Function<O, F> getter() {
        return getter;
    }

    public MapCodec<F> codec() {
        return codec;
    }

    public static final class Instance<O> {
        /**
         * Only one-field groups exist in this stub; DataFixerUpper groups up to sixteen fields.
         */
        public <F1> Products.P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new Products.P1<>(f1);
        }
    }
}
