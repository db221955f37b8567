// Stand-in for Minecraft's ValueOutput: writes a block entity's fields into a JSON object.
package net.minecraft.world.level.storage;

import javax.annotation.*;

import com.google.gson.*;
import com.mojang.serialization.*;

public final class ValueOutput {
    private final JsonObject json;

    public ValueOutput(JsonObject json) {
        this.json = json;
    }

    public <T> void storeNullable(String key, Codec<T> codec, @Nullable T value) {
        if (value != null) {
            json.add(key, codec.encode(value));
        }
    }
}
