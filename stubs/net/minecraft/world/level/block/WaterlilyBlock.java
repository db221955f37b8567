// Stand-in for Minecraft's lily pad block: it only survives with water below it.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public class WaterlilyBlock extends Block {
    /** Height of the pad's top above its block's base: entities stand on it. */
    public static final double TOP = 1.5 / 16.0;

    public WaterlilyBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected boolean canSurvive(BlockState state, Level level, BlockPos pos) {
        // Only a water block counts here; Minecraft also accepts ice below.
        return level.getBlockState(pos.below()).is(Blocks.WATER);
    }
}
