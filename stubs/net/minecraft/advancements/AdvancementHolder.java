// Stand-in for Minecraft's AdvancementHolder: an advancement's id and its criteria.
package net.minecraft.advancements;

import java.util.Map;

import net.minecraft.advancements.triggers.CriterionTrigger;
import net.minecraft.resources.Identifier;

public record AdvancementHolder(Identifier id, Map<String, Criterion> criteria) {

    /** A criterion: its trigger and the conditions decoded with that trigger's codec. */
    public record Criterion(CriterionTrigger<?> trigger, Object conditions) {
    }
}
