// Stand-in for Minecraft's LivingEntity: a brain, sight, and the host's damage path (kill).
package net.minecraft.world.entity;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.ai.*;
import net.minecraft.world.entity.ai.memory.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.living.*;

public abstract class LivingEntity extends Entity {
    /** Blocks a tick at a walk speed modifier of 1. */
    private static final double WALK_SPEED = 0.1;

    private final Brain brain = new Brain();
    private float yBodyRot;
    private float yHeadRot;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public Brain getBrain() {
        return brain;
    }

    public boolean isBaby() {
        return false;
    }

    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    /**
     * Samples 19 points along the eye-to-eye line, one every twentieth of it, for solid blocks;
     * Minecraft casts a block ray and also fails beyond 128 blocks.
     */
    public boolean hasLineOfSight(Entity other) {
        Vec3 from = new Vec3(getX(), getEyeY(), getZ());
        Vec3 step = from.vectorTo(new Vec3(other.getX(), other.getEyeY(), other.getZ())).scale(0.05);
        for (int i = 1; i < 20; i++) {
            Vec3 p = from.add(step.scale(i));
            if (level().getBlockState(BlockPos.containing(p.x, p.y, p.z)).getBlock().isSolid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Death comes at once with no health, damage source or drops, unlike Minecraft's kill.
     */
    public void kill(ServerLevel level) {
        if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this)).isCanceled()) {
            return;
        }
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(this));
        remove(RemovalReason.KILLED);
    }

    @Override
    protected void travel() {
        WalkTarget walk = brain.getMemory(MemoryModuleType.WALK_TARGET).orElse(null);
        if (walk != null && onGround()) {
            Vec3 to = position().vectorTo(walk.getTarget());
            Vec3 flat = new Vec3(to.x, 0, to.z);
            if (flat.lengthSqr() > walk.getCloseEnoughDist() * walk.getCloseEnoughDist()) {
                Vec3 move = flat.normalize().scale(WALK_SPEED * walk.getSpeedModifier());
                setDeltaMovement(move.x, getDeltaMovement().y, move.z);
            } else {
                brain.eraseMemory(MemoryModuleType.WALK_TARGET);
            }
        }
        super.travel();
    }
}
