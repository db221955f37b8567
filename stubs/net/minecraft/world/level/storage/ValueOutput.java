// Stand-in for Minecraft's ValueOutput: writes a block entity's fields into a JSON object.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import javax.annotation.Nullable;

public final class ValueOutput {
    private final JsonObject json;

    public ValueOutput(JsonObject json) {
        this.json = json;
    }

    /** A null value writes nothing. */
    public <T> void storeNullable(String key, Codec<T> codec, @Nullable T value) {
        if (value != null) {
            json.add(key, codec.encode(value));
        }
    }
}
