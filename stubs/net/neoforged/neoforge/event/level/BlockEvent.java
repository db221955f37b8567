// Stand-in for NeoForge's block events: only farmland trampling.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.neoforged.bus.api.*;

public abstract class BlockEvent extends Event {
    private final Level level;
    private final BlockPos pos;

    protected BlockEvent(Level level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    /**
     * Carries no entity, state or fall distance, unlike NeoForge's event.
     */
    public static class FarmlandTrampleEvent extends BlockEvent implements ICancellableEvent {
        public FarmlandTrampleEvent(Level level, BlockPos pos) {
            super(level, pos);
        }
    }
}
