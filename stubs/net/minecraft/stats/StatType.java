// Stand-in for Minecraft's StatType: the stats made for the values of one registry.
package net.minecraft.stats;

import java.util.*;

import net.minecraft.core.*;

public final class StatType<T> implements Iterable<Stat<T>> {
    private final Registry<T> registry;
    private final Map<T, Stat<T>> stats = new LinkedHashMap<>();

    public StatType(Registry<T> registry) {
        this.registry = registry;
    }

    public Stat<T> get(T value, StatFormatter formatter) {
        if (registry.getKey(value) == null) {
            throw new IllegalStateException("Stat for an unregistered value: " + value);
        }
        return stats.computeIfAbsent(value, v -> new Stat<>(v, formatter));
    }

    public Stat<T> get(T value) {
        return get(value, StatFormatter.DEFAULT);
    }

    @Override
    public Iterator<Stat<T>> iterator() {
        return stats.values().iterator();
    }
}
