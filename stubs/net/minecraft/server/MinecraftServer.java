// Stand-in for Minecraft's server: one overworld, its players, and the tags and advancements read from the classpath.
package net.minecraft.server;

import java.util.*;
import java.util.stream.*;

import com.google.gson.*;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.server.players.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.server.*;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements;

    public MinecraftServer() {
        this(new JsonObject());
    }

    /** Starts from what {@link #save} wrote. */
    public MinecraftServer(JsonObject save) {
        // Entity type tags: data/<ns>/tags/entity_type/<name>.json, a list of "values".
        Map<Identifier, Set<Identifier>> tags = ResourceManager.listJson("data", "tags/entity_type").entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, e -> {
                    Set<Identifier> values = new HashSet<>();
                    e.getValue().getAsJsonObject().getAsJsonArray("values").forEach(v -> values.add(Identifier.parse(v.getAsString())));
                    return values;
                }));
        BuiltInRegistries.ENTITY_TYPE.bindTags(tags);
        advancements = new ServerAdvancementManager();
        overworld = new ServerLevel(this, save);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    /** The level's blocks with their block entities, its entities and its saved data; players are not saved. */
    public JsonObject save() {
        return overworld.save();
    }

    public void stop() {
        // This posts only ServerStoppedEvent; Minecraft's server also posts ServerStoppingEvent
        // and saves before it.
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }
}
