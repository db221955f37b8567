// Stand-in for Minecraft's Level: blocks in a map (air by default) and their block entities; everything is loaded.
package net.minecraft.world.level;

import java.util.*;

import javax.annotation.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.levelgen.*;

public class Level {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("minecraft", "overworld"));
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;

    private final ResourceKey<Level> dimension;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /** There is no client: every level here is the server's. */
    public boolean isClientSide() {
        return false;
    }

    public boolean isLoaded(BlockPos pos) {
        return true;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        BlockEntity old = blockEntities.get(pos);
        if (old != null) {
            old.preRemoveSideEffects(pos, old.getBlockState());
            blockEntities.remove(pos);
        }
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        if (old != null) {
            old.setRemoved();
        }
        if (state.getBlock() instanceof EntityBlock block) {
            BlockEntity entity = block.newBlockEntity(pos, state);
            if (entity != null) {
                entity.setLevel(this);
                blockEntities.put(pos, entity);
                entity.onLoad();
            }
        }
    }

    /**
     * The drop flag is ignored and nothing drops, unlike Minecraft, which drops the block's loot
     * when it is true.
     */
    public void destroyBlock(BlockPos pos, boolean drop) {
        setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * The heightmap type is ignored and the top solid block counts for all, whereas Minecraft's
     * types differ in which blocks count.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = MAX_Y - 1; y >= MIN_Y; y--) {
            if (getBlockState(new BlockPos(x, y, z)).getBlock().isSolid()) {
                return y + 1;
            }
        }
        return MIN_Y;
    }
}
