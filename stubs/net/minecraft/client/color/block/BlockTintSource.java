// Stand-in for Minecraft's BlockTintSource: a block's tint colour (ARGB) for a state.
package net.minecraft.client.color.block;

import net.minecraft.world.level.block.state.*;

public interface BlockTintSource {
    int color(BlockState state);
}
