/*
 * Defines an advancement criterion for frog-keeping actions. Callers pass an action string, a
 * count and an optional entity type to trigger. Each instance the player is listening for, as
 * decoded from advancement JSON by CODEC, is then tested with matches. An instance passes when its
 * action equals the given one exactly, the count reaches its minimum, and any entity type it names
 * is the same registry entry as the one passed in.
 */
package com.galnetec.pondkeepers;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.advancements.predicates.ContextAwarePredicate;
import net.minecraft.advancements.predicates.entity.EntityPredicate;
import net.minecraft.advancements.triggers.SimpleCriterionTrigger;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;

/** A frog came under our care, ate something, or returned to the post. */
public class KeeperTrigger extends SimpleCriterionTrigger<KeeperTrigger.Instance> {

    /**
     * Action names are compared by exact string equality in matches, so advancement data must use
     * these same strings in its action field.
     */
    public static final String FED = "fed";
    public static final String POSTED = "posted";
    public static final String ATE = "ate";

    @Override
    public Codec<Instance> codec() {
        return Instance.CODEC;
    }

    public void trigger(ServerPlayer player, String action, int count, @Nullable EntityType<?> entity) {
        // The entity may be null, which passes only instances that set no entity filter.
        trigger(player, inst -> inst.matches(action, count, entity));
    }

    public record Instance(
            Optional<ContextAwarePredicate> player,
            String action,
            Optional<Integer> count,
            Optional<Holder<EntityType<?>>> entity
    ) implements SimpleCriterionTrigger.SimpleInstance {
        /**
         * Only action is required; player, count and entity may be omitted, and the entity is read
         * by its registry name.
         */
        public static final Codec<Instance> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                EntityPredicate.ADVANCEMENT_CODEC.optionalFieldOf("player").forGetter(Instance::player),
                Codec.STRING.fieldOf("action").forGetter(Instance::action),
                Codec.INT.optionalFieldOf("count").forGetter(Instance::count),
                BuiltInRegistries.ENTITY_TYPE.holderByNameCodec().optionalFieldOf("entity").forGetter(Instance::entity)
        ).apply(inst, Instance::new));

        boolean matches(String action, int count, @Nullable EntityType<?> type) {
            // count is a lower bound: an instance with count 3 passes calls with 3 or more and
            // fails with 2, and an absent count acts as 0.
            return this.action.equals(action)
                    && count >= this.count.orElse(0)
                    && (entity.isEmpty() || (type != null && entity.get().value() == type));
        }
    }
}
