/*
 * Keeps WaterlilyBlock's placement and shape and adds a block entity to each placed lily. On the
 * server only, that entity's ticks go to KeepersLilyBlockEntity.serverTick.
 */
package com.galnetec.pondkeepers;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.WaterlilyBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A lily pad that floats on water like the vanilla one and holds a {@link KeepersLilyBlockEntity}.
 */
public class KeepersLilyBlock extends WaterlilyBlock implements EntityBlock {

    public KeepersLilyBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new KeepersLilyBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the server ticks the lily, to draw the guard ring.
        if (level.isClientSide() || type != ModRegistry.KEEPERS_LILY_BE.get()) {
            // Null means no ticker: client levels, and a block-entity type other than
            // KEEPERS_LILY_BE asked for this state, are never ticked.
            return null;
        }
        // The cast holds because the check above lets through only KEEPERS_LILY_BE.
        return (tickLevel, pos, tickState, lily) ->
                KeepersLilyBlockEntity.serverTick(tickLevel, pos, tickState, (KeepersLilyBlockEntity) lily);
    }
}
