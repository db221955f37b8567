// Stand-in for Minecraft's BlockBehaviour: block properties; a block is solid unless it is noOcclusion.
package net.minecraft.world.level.block.state;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;

public abstract class BlockBehaviour {
    private final boolean solid;

    protected BlockBehaviour(Properties properties) {
        this.solid = properties.solid;
    }

    public boolean isSolid() {
        return solid;
    }

    protected boolean canSurvive(BlockState state, Level level, BlockPos pos) {
        return true;
    }

    /** Map colour, breaking, sound and pistons are not simulated; only occlusion is kept. */
    public static class Properties {
        boolean solid = true;

        public static Properties of() {
            return new Properties();
        }

        public Properties mapColor(MapColor color) {
            return this;
        }

        public Properties instabreak() {
            return this;
        }

        public Properties sound(SoundType sound) {
            return this;
        }

        public Properties noOcclusion() {
            // noOcclusion also makes the block non-solid here; in Minecraft it only turns off
            // occlusion, and solidity comes from the shape.
            solid = false;
            return this;
        }

        public Properties pushReaction(PushReaction reaction) {
            return this;
        }
    }
}
