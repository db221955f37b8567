// Stand-in for DataFixerUpper's Codec: reads and writes JSON only, which is all the host's data and saves use.
package com.mojang.serialization;

import java.util.*;
import java.util.function.*;

import com.google.gson.*;

public interface Codec<T> {
    Codec<Boolean> BOOL = of(JsonElement::getAsBoolean, JsonPrimitive::new);
    Codec<String> STRING = of(JsonElement::getAsString, JsonPrimitive::new);
    Codec<Integer> INT = of(JsonElement::getAsInt, JsonPrimitive::new);

    /**
     * Takes JSON and returns the value directly, throwing on bad input; DataFixerUpper's decode
     * takes a DynamicOps and returns a DataResult that carries any error.
     */
    T decode(JsonElement json);

    JsonElement encode(T value);

    static <T> Codec<T> of(Function<JsonElement, T> decoder, Function<T, JsonElement> encoder) {
        return new Codec<>() {
            @Override
            public T decode(JsonElement json) {
                return decoder.apply(json);
            }

            @Override
            public JsonElement encode(T value) {
                return encoder.apply(value);
            }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return of(json -> {
            Map<K, V> map = new LinkedHashMap<>();
            json.getAsJsonObject().entrySet().forEach(e ->
                    map.put(keys.decode(new JsonPrimitive(e.getKey())), values.decode(e.getValue())));
            return map;
        }, map -> {
            JsonObject object = new JsonObject();
            map.forEach((k, v) -> object.add(keys.encode(k).getAsString(), values.encode(v)));
            return object;
        });
    }

    static <T> Codec<Set<T>> set(Codec<T> elements) {
        return of(json -> {
            Set<T> set = new HashSet<>();
            json.getAsJsonArray().forEach(e -> set.add(elements.decode(e)));
            return set;
        }, set -> {
            JsonArray array = new JsonArray();
            set.forEach(e -> array.add(elements.encode(e)));
            return array;
        });
    }

    default <U> Codec<U> xmap(Function<? super T, ? extends U> to, Function<? super U, ? extends T> from) {
        return of(json -> to.apply(decode(json)), value -> encode(from.apply(value)));
    }

    default MapCodec<T> fieldOf(String name) {
        return MapCodec.of(object -> {
            if (!object.has(name)) {
                // A missing field throws here, where DataFixerUpper's fieldOf gives an error
                // result.
                throw new JsonParseException("No key " + name + " in " + object);
            }
            return decode(object.get(name));
        }, (value, object) -> object.add(name, encode(value)));
    }

    default MapCodec<Optional<T>> optionalFieldOf(String name) {
        return MapCodec.of(object -> Optional.ofNullable(object.get(name)).map(this::decode),
                (value, object) -> value.ifPresent(v -> object.add(name, encode(v))));
    }
}
