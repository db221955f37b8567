// Stand-in for Minecraft's AdvancementHolder: an advancement's id and its criteria.
package net.minecraft.advancements;

import java.util.*;

import net.minecraft.advancements.triggers.*;
import net.minecraft.resources.*;

/**
 * Holds the criteria itself; Minecraft's wraps an Advancement.
 */
public record AdvancementHolder(Identifier id, Map<String, Criterion> criteria) {

    public record Criterion(CriterionTrigger<?> trigger, Object conditions) {
    }
}
