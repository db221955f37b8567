// Stand-in for Minecraft's DimensionDataStorage: a level's saved data by id, read from and written to JSON.
package net.minecraft.world.level.storage;

import java.util.*;

import com.google.gson.*;

import net.minecraft.world.level.saveddata.*;

public final class DimensionDataStorage {
    private final JsonObject saved;
    private final Map<SavedDataType<?>, SavedData> data = new LinkedHashMap<>();

    public DimensionDataStorage(JsonObject saved) {
        this.saved = saved;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        // Data comes from the JSON given to the constructor, not from a file per id as in
        // Minecraft.
        return (T) data.computeIfAbsent(type, t -> saved.has(type.id().toString())
                ? type.codec().decode(saved.get(type.id().toString()))
                : type.constructor().get());
    }

    /** The save's data with every data in use written over it. */
    public JsonObject save() {
        JsonObject json = saved.deepCopy();
        data.forEach((type, value) -> json.add(type.id().toString(), encode(type, value)));
        return json;
    }

    @SuppressWarnings("unchecked")
    private static <T extends SavedData> JsonElement encode(SavedDataType<T> type, SavedData value) {
        return type.codec().encode((T) value);
    }
}
