// Stand-in for Minecraft's PlayerAdvancements: one player's progress on the server's advancements.
package net.minecraft.server;

import java.util.*;
import java.util.function.*;

import net.minecraft.advancements.*;
import net.minecraft.advancements.triggers.*;

public final class PlayerAdvancements {
    private final MinecraftServer server;
    private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(MinecraftServer server) {
        this.server = server;
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder holder) {
        return progress.computeIfAbsent(holder, h -> new AdvancementProgress(h.criteria().keySet()));
    }

    /**
     * This stub only grants the matching criteria, with no rewards, announcement or saving, all of
     * which Minecraft does when an advancement completes.
     */
    @SuppressWarnings("unchecked")
    public <T> void award(CriterionTrigger<T> trigger, Predicate<T> test) {
        for (AdvancementHolder holder : server.getAdvancements().getAllAdvancements()) {
            holder.criteria().forEach((name, criterion) -> {
                if (criterion.trigger() == trigger && test.test((T) criterion.conditions())) {
                    getOrStartProgress(holder).grantProgress(name);
                }
            });
        }
    }
}
