// Stand-in for Minecraft's ValueInput: reads a block entity's fields from a JSON object.
package net.minecraft.world.level.storage;

import java.util.*;

import com.google.gson.*;
import com.mojang.serialization.*;

public final class ValueInput {
    private final JsonObject json;

    public ValueInput(JsonObject json) {
        this.json = json;
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        return Optional.ofNullable(json.get(key)).map(codec::decode);
    }
}
