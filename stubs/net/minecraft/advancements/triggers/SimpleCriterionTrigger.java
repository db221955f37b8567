// Stand-in for Minecraft's SimpleCriterionTrigger: awards a player's criteria whose instance passes a test.
package net.minecraft.advancements.triggers;

import java.util.*;
import java.util.function.*;

import net.minecraft.advancements.predicates.*;
import net.minecraft.server.level.*;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {

    protected void trigger(ServerPlayer player, Predicate<T> test) {
        player.getAdvancements().award(this, test);
    }

    public interface SimpleInstance {
        Optional<ContextAwarePredicate> player();
    }
}
