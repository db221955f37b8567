/*
 * Block entity for a lily that may hold one keeper frog's UUID, saved and loaded under a single
 * tag, plus an unsaved countdown for a particle ring. Server ticks spend the countdown and draw
 * the ring every fifth tick. findKeeper resolves the UUID to a live frog whose post is this exact
 * position. On the server, loading adds the position to LilyIndex and removal takes it out, and
 * breaking the block releases a frog still guarding it.
 */
package com.galnetec.pondkeepers;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * A Keeper's Lily that has claimed a frog. Only the keeper's id is persisted; the frog
 * itself is looked up when needed.
 */
public class KeepersLilyBlockEntity extends BlockEntity {

    private static final String TAG_KEEPER = "Keeper";
    /**
     * Points per ring, spaced 360 / 72 = 5 degrees apart.
     */
    private static final int RING_POINTS = 72;

    @Nullable
    private UUID keeper;
    /** Ticks remaining on the guard-radius ring, if any. */
    private int ringTicks;

    public KeepersLilyBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.KEEPERS_LILY_BE.get(), pos, state);
    }

    @Nullable
    public UUID getKeeperId() {
        return keeper;
    }

    public void setKeeper(@Nullable UUID keeper) {
        this.keeper = keeper;
        // Marks the block entity dirty so that saveAdditional writes the new id.
        setChanged();
    }

    public boolean hasKeeperId() {
        return keeper != null;
    }

    /** The frog if it is loaded and still minding this exact pad, else null. */
    @Nullable
    public Frog findKeeper(ServerLevel level) {
        if (keeper == null) {
            return null;
        }
        // The UUID alone is not enough: the frog must be loaded in this level, alive, and posted
        // at this position, so a frog posted elsewhere no longer counts even while the id remains.
        if (level.getEntity(keeper) instanceof Frog frog
                && frog.isAlive()
                && worldPosition.equals(FrogGuard.getPost(frog))) {
            return frog;
        }
        return null;
    }

    /** Shows the guard-radius ring for at least the given number of ticks. */
    public void showRing(int ticks) {
        // Takes the larger value, so a shorter request never cuts short a ring that is already
        // showing.
        ringTicks = Math.max(ringTicks, ticks);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, KeepersLilyBlockEntity lily) {
        if (lily.ringTicks <= 0 || !(level instanceof ServerLevel server)) {
            return;
        }
        // With ringTicks at 20 the ring is drawn at 20, 15, 10 and 5, four times in all, before
        // the counter reaches 0 and ticks stop early.
        if (lily.ringTicks % 5 == 0) {
            lily.drawRing(server);
        }
        lily.ringTicks--;
    }

    /** 72 happy-villager motes on a ring at the guard radius, riding each column's surface. */
    private void drawRing(ServerLevel level) {
        double cx = worldPosition.getX() + 0.5;
        double cz = worldPosition.getZ() + 0.5;
        int baseY = worldPosition.getY();
        for (int i = 0; i < RING_POINTS; i++) {
            double angle = 2.0 * Math.PI * i / RING_POINTS;
            double x = cx + Math.cos(angle) * Pondkeepers.GUARD_RADIUS;
            double z = cz + Math.sin(angle) * Pondkeepers.GUARD_RADIUS;
            // Each point rides the top of its column unless that surface is more than GUARD_HEIGHT
            // from the lily's Y, in which case it drops back to the lily's level; a lily at 62
            // over ground at 75 (13 higher, limit 8) draws that point at 62.
            int ground = level.getHeight(Heightmap.Types.MOTION_BLOCKING, Mth.floor(x), Mth.floor(z));
            int y = Math.abs(ground - baseY) <= Pondkeepers.GUARD_HEIGHT ? ground : baseY;
            level.sendParticles(ParticleTypes.HAPPY_VILLAGER, x, y + 0.2, z, 1, 0.05, 0.05, 0.05, 0.0);
        }
    }

    // Release the keeper frog when the lily is removed.
    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // Only the server side looks up and releases the frog.
        if (level instanceof ServerLevel server) {
            Frog frog = findKeeper(server);
            if (frog != null) {
                FrogGuard.release(frog);
            }
        }
        super.preRemoveSideEffects(pos, state);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Only server-side copies enter the index; setRemoved repeats the same check so that every
        // add has a matching remove.
        if (level != null && !level.isClientSide()) {
            LilyIndex.add(level, worldPosition);
        }
    }

    @Override
    public void setRemoved() {
        if (level != null && !level.isClientSide()) {
            LilyIndex.remove(level, worldPosition);
        }
        super.setRemoved();
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // A null keeper writes nothing, and loadAdditional turns a missing tag back into null.
        output.storeNullable(TAG_KEEPER, UUIDUtil.CODEC, keeper);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        keeper = input.read(TAG_KEEPER, UUIDUtil.CODEC).orElse(null);
    }
}
