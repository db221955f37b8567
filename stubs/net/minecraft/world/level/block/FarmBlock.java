// Stand-in for Minecraft's farmland: a living entity falling on it tramples it to dirt unless the event is cancelled.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.level.*;

public class FarmBlock extends Block {
    public FarmBlock(Properties properties) {
        super(properties);
    }

    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, double fallDistance) {
        // fallDistance is ignored here; Minecraft tramples only on a random roll against it.
        if (entity instanceof LivingEntity
                && !NeoForge.EVENT_BUS.post(new BlockEvent.FarmlandTrampleEvent(level, pos)).isCanceled()) {
            level.setBlockAndUpdate(pos, Blocks.DIRT.defaultBlockState());
        }
    }
}
