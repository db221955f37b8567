package com.galnetec.pondkeepers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/**
 * An uncapped index of lily block-entity positions: registration happens in the block
 * entity's onLoad/setRemoved, lookups are scoped by dimension, and nothing is persisted.
 */
public final class LilyIndex {

    /**
     * This static map outlives a world. It is cleared on server stop so a later world in the same
     * JVM starts empty.
     */
    private static final Map<ResourceKey<Level>, Set<BlockPos>> LILIES = new HashMap<>();

    private LilyIndex() {
    }

    static void add(Level level, BlockPos pos) {
        // An immutable copy matters because a mutable BlockPos changed later would corrupt the
        // set's hashing.
        LILIES.computeIfAbsent(level.dimension(), d -> new HashSet<>()).add(pos.immutable());
    }

    static void remove(Level level, BlockPos pos) {
        var set = LILIES.get(level.dimension());
        if (set != null) {
            set.remove(pos);
        }
    }

    /** True if a frog-keeping lily sits within the guard radius and height of pos. */
    public static boolean isProtected(Level level, BlockPos pos) {
        var set = LILIES.get(level.dimension());
        if (set == null || set.isEmpty()) {
            return false;
        }
        // Comparing squared distances avoids a square root and gives a circle, not a square. A
        // radius of 16 gives 256.
        int radiusSq = Pondkeepers.GUARD_RADIUS * Pondkeepers.GUARD_RADIUS;
        for (BlockPos lily : set) {
            int dx = pos.getX() - lily.getX();
            int dz = pos.getZ() - lily.getZ();
            if ((long) dx * dx + (long) dz * dz <= radiusSq
                    && Math.abs(pos.getY() - lily.getY()) <= Pondkeepers.GUARD_HEIGHT
                    && level.getBlockEntity(lily) instanceof KeepersLilyBlockEntity be
                    && be.hasKeeperId()) {
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Nothing is persisted, so clearing on stop loses no data.
        LILIES.clear();
    }
}
