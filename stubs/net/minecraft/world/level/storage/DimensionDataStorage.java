// Stand-in for Minecraft's DimensionDataStorage: a level's saved data by id, read from and written to JSON.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class DimensionDataStorage {
    private final JsonObject saved;
    private final Map<SavedDataType<?>, SavedData> data = new LinkedHashMap<>();

    /** Starts from what a save wrote, or from an empty object. */
    public DimensionDataStorage(JsonObject saved) {
        this.saved = saved;
    }

    /** The data of that type, read from the save the first time, or new if the save has none. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) data.computeIfAbsent(type, t -> saved.has(type.id().toString())
                ? type.codec().decode(saved.get(type.id().toString()))
                : type.constructor().get());
    }
}
