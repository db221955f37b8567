// Stand-in for Minecraft's brain memory types.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.ai.behavior.*;

/**
 * Only two of Minecraft's memory types.
 */
public final class MemoryModuleType<U> {
    public static final MemoryModuleType<EntityTracker> LOOK_TARGET = new MemoryModuleType<>();
    public static final MemoryModuleType<WalkTarget> WALK_TARGET = new MemoryModuleType<>();

    private MemoryModuleType() {
    }
}
