// Stand-in for NeoForge's colour handler registration; the host keeps the tint sources per block and asks them.
package net.neoforged.neoforge.client.event;

import java.util.*;

import net.minecraft.client.color.block.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.bus.api.*;

public abstract class RegisterColorHandlersEvent extends Event {

    public static class BlockTintSources extends RegisterColorHandlersEvent {
        private final Map<Block, List<BlockTintSource>> sources = new HashMap<>();

        public void register(List<BlockTintSource> tintSources, Block... blocks) {
            for (Block block : blocks) {
                sources.put(block, List.copyOf(tintSources));
            }
        }

        public int getColor(BlockState state, int tintIndex) {
            List<BlockTintSource> list = sources.getOrDefault(state.getBlock(), List.of());
            return tintIndex < list.size() ? list.get(tintIndex).color(state) : -1;
        }
    }
}
