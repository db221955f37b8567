// Stand-in for Minecraft's Brain: a mob's memories; the host walks it toward its WALK_TARGET.
package net.minecraft.world.entity.ai;

import java.util.*;

import net.minecraft.world.entity.ai.memory.*;

public final class Brain {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    /**
     * Any memory type is stored; Minecraft's Brain keeps only the types it was created with.
     */
    public <U> void setMemory(MemoryModuleType<U> type, U value) {
        memories.put(type, value);
    }

    public void eraseMemory(MemoryModuleType<?> type) {
        memories.remove(type);
    }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> getMemory(MemoryModuleType<U> type) {
        return Optional.ofNullable((U) memories.get(type));
    }
}
