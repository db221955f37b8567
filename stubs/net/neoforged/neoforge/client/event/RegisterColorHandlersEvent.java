// Stand-in for NeoForge's colour handler registration; the host keeps the tint sources per block and asks them.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;

public abstract class RegisterColorHandlersEvent extends Event {

    public static class BlockTintSources extends RegisterColorHandlersEvent {
        private final Map<Block, List<BlockTintSource>> sources = new HashMap<>();

        public void register(List<BlockTintSource> tintSources, Block... blocks) {
            for (Block block : blocks) {
                sources.put(block, List.copyOf(tintSources));
            }
        }

        /** The colour of a state's tint layer, or -1 (no tint) when none is registered. */
        public int getColor(BlockState state, int tintIndex) {
            List<BlockTintSource> list = sources.getOrDefault(state.getBlock(), List.of());
            return tintIndex < list.size() ? list.get(tintIndex).color(state) : -1;
        }
    }
}
