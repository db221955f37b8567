// Stand-in for Minecraft's ContextAwarePredicate: kept as written; the stand-in does not evaluate player conditions.
package net.minecraft.advancements.predicates;

import com.google.gson.*;

public record ContextAwarePredicate(JsonElement conditions) {
}
