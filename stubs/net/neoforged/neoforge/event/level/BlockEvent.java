// Stand-in for NeoForge's block events: only farmland trampling.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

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

    /** Cancelling it keeps the farmland from turning to dirt. */
    public static class FarmlandTrampleEvent extends BlockEvent implements ICancellableEvent {
        public FarmlandTrampleEvent(Level level, BlockPos pos) {
            super(level, pos);
        }
    }
}
