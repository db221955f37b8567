// Stand-in for Minecraft's ServerAdvancementManager: the advancements read from data/<ns>/advancement/*.json.
package net.minecraft.server;

import java.util.*;

import javax.annotation.*;

import com.google.gson.*;

import net.minecraft.advancements.*;
import net.minecraft.advancements.triggers.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.*;

public final class ServerAdvancementManager {
    private final Map<Identifier, AdvancementHolder> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager() {
        // Only criteria are read here; parent, display, rewards and requirements are ignored,
        // unlike in Minecraft.
        ResourceManager.listJson("data", "advancement").forEach((id, json) -> {
            Map<String, AdvancementHolder.Criterion> criteria = new LinkedHashMap<>();
            json.getAsJsonObject().getAsJsonObject("criteria").entrySet().forEach(entry -> {
                JsonObject criterion = entry.getValue().getAsJsonObject();
                Identifier triggerId = Identifier.parse(criterion.get("trigger").getAsString());
                CriterionTrigger<?> trigger = BuiltInRegistries.TRIGGER_TYPES.getValue(triggerId);
                if (trigger == null) {
                    // An unknown trigger aborts the whole load here, whereas Minecraft logs the
                    // error and skips only that advancement.
                    throw new JsonParseException("Advancement " + id + ": unknown trigger " + triggerId);
                }
                JsonObject conditions = criterion.has("conditions") ? criterion.getAsJsonObject("conditions") : new JsonObject();
                criteria.put(entry.getKey(), new AdvancementHolder.Criterion(trigger, trigger.codec().decode(conditions)));
            });
            advancements.put(id, new AdvancementHolder(id, criteria));
        });
    }

    @Nullable
    public AdvancementHolder get(Identifier id) {
        return advancements.get(id);
    }

    public Collection<AdvancementHolder> getAllAdvancements() {
        return advancements.values();
    }
}
