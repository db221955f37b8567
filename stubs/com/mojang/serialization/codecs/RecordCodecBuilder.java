// Stand-in for DataFixerUpper's RecordCodecBuilder: one field of a record and how to read it off the record.
package com.mojang.serialization.codecs;

import java.util.function.*;

import com.mojang.serialization.*;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).field().codec();
    }

    public static final class Instance<O> {
        /**
         * Only a four-field group exists here; DataFixerUpper's Instance has group for one to
         * sixteen fields.
         */
        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }
    }

    public interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }

    public record P4<O, T1, T2, T3, T4>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
            RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> constructor) {
            return new RecordCodecBuilder<>(MapCodec.of(
                    object -> constructor.apply(f1.field.decode(object), f2.field.decode(object),
                            f3.field.decode(object), f4.field.decode(object)),
                    (value, object) -> {
                        f1.field.encode(f1.getter.apply(value), object);
                        f2.field.encode(f2.getter.apply(value), object);
                        f3.field.encode(f3.getter.apply(value), object);
                        f4.field.encode(f4.getter.apply(value), object);
                    }), Function.identity());
        }
    }
}
