// Stand-in for DataFixerUpper's MapCodec: reads and writes fields of a JSON object.
package com.mojang.serialization;

import java.util.function.*;

import com.google.gson.*;
import com.mojang.serialization.codecs.*;

public interface MapCodec<T> {
    /**
     * Throws on failure, instead of returning a DataResult as DataFixerUpper's MapCodec does.
     */
    T decode(JsonObject object);

    void encode(T value, JsonObject object);

    static <T> MapCodec<T> of(Function<JsonObject, T> decoder, BiConsumer<T, JsonObject> encoder) {
        return new MapCodec<>() {
            @Override
            public T decode(JsonObject object) {
                return decoder.apply(object);
            }

            @Override
            public void encode(T value, JsonObject object) {
                encoder.accept(value, object);
            }
        };
    }

    default <O> RecordCodecBuilder<O, T> forGetter(Function<O, T> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    default Codec<T> codec() {
        return Codec.of(json -> decode(json.getAsJsonObject()), value -> {
            JsonObject object = new JsonObject();
            encode(value, object);
            return object;
        });
    }
}
