// Stand-in for Minecraft's EntityPredicate: only the codec of an advancement's player conditions.
package net.minecraft.advancements.predicates.entity;

import com.mojang.serialization.*;

import net.minecraft.advancements.predicates.*;

public final class EntityPredicate {
    /**
     * Keeps the raw JSON unparsed; Minecraft's codec parses entity conditions.
     */
    public static final Codec<ContextAwarePredicate> ADVANCEMENT_CODEC =
            Codec.of(ContextAwarePredicate::new, ContextAwarePredicate::conditions);

    private EntityPredicate() {
    }
}
