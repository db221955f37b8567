// Stand-in for Minecraft's registries: ids to values in registration order, with holders and tags.
package net.minecraft.core;

import java.util.*;

import javax.annotation.*;

import com.google.gson.*;
import com.mojang.serialization.*;

import net.minecraft.resources.*;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder<T>> byValue = new HashMap<>();
    private Map<Identifier, Set<Identifier>> tags = Map.of();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public Holder<T> register(Identifier id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        }
        Holder<T> holder = new Holder<>(this, id, value);
        byId.put(id, holder);
        byValue.put(value, holder);
        return holder;
    }

    @Nullable
    public T getValue(Identifier id) {
        Holder<T> holder = byId.get(id);
        return holder == null ? null : holder.value();
    }

    @Nullable
    public Identifier getKey(T value) {
        Holder<T> holder = byValue.get(value);
        return holder == null ? null : holder.id();
    }

    public Set<Identifier> keySet() {
        return byId.keySet();
    }

    public Holder<T> wrapAsHolder(T value) {
        Holder<T> holder = byValue.get(value);
        // An unregistered value throws here, where Minecraft's MappedRegistry wraps it in a direct
        // holder.
        if (holder == null) {
            throw new IllegalStateException("Unregistered value in " + key.location() + ": " + value);
        }
        return holder;
    }

    public Codec<Holder<T>> holderByNameCodec() {
        return Codec.of(json -> {
            Holder<T> holder = byId.get(Identifier.parse(json.getAsString()));
            if (holder == null) {
                // An unknown id throws, where Minecraft's codec returns an error result.
                throw new JsonParseException("Unknown " + key.location() + ": " + json);
            }
            return holder;
        }, holder -> new JsonPrimitive(holder.id().toString()));
    }

    public void bindTags(Map<Identifier, Set<Identifier>> tags) {
        this.tags = tags;
    }

    boolean isInTag(Identifier tag, Identifier id) {
        return tags.getOrDefault(tag, Set.of()).contains(id);
    }
}
