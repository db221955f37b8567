// Stand-in for Minecraft's ServerAdvancementManager: the advancements read from data/<ns>/advancement/*.json.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.triggers.CriterionTrigger;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public final class ServerAdvancementManager {
    private final Map<Identifier, AdvancementHolder> advancements = new LinkedHashMap<>();

    /** Each criterion names a registered trigger, whose codec decodes its conditions. */
    public ServerAdvancementManager() {
        ResourceManager.listJson("data", "advancement").forEach((id, json) -> {
            Map<String, AdvancementHolder.Criterion> criteria = new LinkedHashMap<>();
            json.getAsJsonObject().getAsJsonObject("criteria").entrySet().forEach(entry -> {
                JsonObject criterion = entry.getValue().getAsJsonObject();
                Identifier triggerId = Identifier.parse(criterion.get("trigger").getAsString());
                CriterionTrigger<?> trigger = BuiltInRegistries.TRIGGER_TYPES.getValue(triggerId);
                if (trigger == null) {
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
