// Stand-in for Minecraft's WalkTarget: where to walk, how fast, and how close is close enough.
package net.minecraft.world.entity.ai.memory;

import java.util.function.*;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;

public final class WalkTarget {
    private final Supplier<Vec3> target;
    private final float speedModifier;
    private final int closeEnoughDist;

    public WalkTarget(Entity entity, float speedModifier, int closeEnoughDist) {
        this(entity::position, speedModifier, closeEnoughDist);
    }

    public WalkTarget(BlockPos pos, float speedModifier, int closeEnoughDist) {
        // The y stays at the block's bottom, whereas Minecraft's block tracker aims at the block's
        // centre.
        this(() -> new Vec3(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5), speedModifier, closeEnoughDist);
    }

    private WalkTarget(Supplier<Vec3> target, float speedModifier, int closeEnoughDist) {
        this.target = target;
        this.speedModifier = speedModifier;
        this.closeEnoughDist = closeEnoughDist;
    }

    public Vec3 getTarget() {
        return target.get();
    }

    public float getSpeedModifier() {
        return speedModifier;
    }

    public int getCloseEnoughDist() {
        return closeEnoughDist;
    }
}
