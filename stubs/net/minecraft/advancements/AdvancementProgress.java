// Stand-in for Minecraft's AdvancementProgress: done when all criteria are.
package net.minecraft.advancements;

import java.util.*;

public final class AdvancementProgress {
    private final Set<String> criteria;
    private final Set<String> done = new HashSet<>();

    public AdvancementProgress(Set<String> criteria) {
        this.criteria = criteria;
    }

    /**
     * Takes any name without checks; Minecraft's returns whether it granted anything.
     */
    public void grantProgress(String criterion) {
        done.add(criterion);
    }

    public boolean isDone() {
        return done.containsAll(criteria);
    }
}
