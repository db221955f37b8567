// Stand-in for Minecraft's Holder: a registered value with its id, answering tag checks from its registry.
package net.minecraft.core;

import net.minecraft.resources.*;
import net.minecraft.tags.*;

public record Holder<T>(Registry<T> registry, Identifier id, T value) {

    public boolean is(TagKey<T> tag) {
        return tag.registry().equals(registry.key()) && registry.isInTag(tag.location(), id);
    }
}
