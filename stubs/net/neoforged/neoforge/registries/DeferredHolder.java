// Stand-in for NeoForge's DeferredHolder: an entry's id, bound to its value when its registry is registered.
package net.neoforged.neoforge.registries;

import java.util.function.*;

import javax.annotation.*;

import net.minecraft.resources.*;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Identifier id;
    @Nullable
    private T value;

    protected DeferredHolder(Identifier id) {
        this.id = id;
    }

    public Identifier getId() {
        return id;
    }

    @Override
    public T get() {
        if (value == null) {
            // Throws IllegalStateException here; NeoForge's holder throws NullPointerException
            // with this message.
            throw new IllegalStateException("Trying to access unbound value: " + id);
        }
        return value;
    }

    void bind(T value) {
        this.value = value;
    }
}
