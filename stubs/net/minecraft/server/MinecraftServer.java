// Stand-in for Minecraft's server: one overworld, its players, and the tags and advancements read from the classpath.
package net.minecraft.server;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements;

    /** Starts a new world. */
    public MinecraftServer() {
        // Entity type tags: data/<ns>/tags/entity_type/<name>.json, a list of "values".
        Map<Identifier, Set<Identifier>> tags = ResourceManager.listJson("data", "tags/entity_type").entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, e -> {
                    Set<Identifier> values = new HashSet<>();
                    e.getValue().getAsJsonObject().getAsJsonArray("values").forEach(v -> values.add(Identifier.parse(v.getAsString())));
                    return values;
                }));
        BuiltInRegistries.ENTITY_TYPE.bindTags(tags);
        advancements = new ServerAdvancementManager();
        overworld = new ServerLevel(this, new JsonObject());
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

    public void stop() {
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }
}
