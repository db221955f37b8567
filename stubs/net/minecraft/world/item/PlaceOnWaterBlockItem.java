// Stand-in for Minecraft's PlaceOnWaterBlockItem: used on water, it places its block on top, if it survives there.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class PlaceOnWaterBlockItem extends BlockItem {
    public PlaceOnWaterBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    /**
     * Minecraft places these from use, ray-tracing to a water source, and passes on useOn; here
     * clicking the water block places.
     */
    @Override
    public InteractionResult useOn(Level level, Player player, InteractionHand hand, BlockPos pos) {
        BlockPos above = pos.above();
        BlockState state = getBlock().defaultBlockState();
        if (!level.getBlockState(pos).is(Blocks.WATER) || !level.getBlockState(above).isAir()
                || !state.canSurvive(level, above)) {
            return InteractionResult.PASS;
        }
        level.setBlockAndUpdate(above, state);
        if (!player.getAbilities().instabuild) {
            player.getItemInHand(hand).shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
