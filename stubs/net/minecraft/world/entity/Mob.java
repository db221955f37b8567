// Stand-in for Minecraft's Mob: AI can be switched off; looking is instant and there is no path-finding.
package net.minecraft.world.entity;

import net.minecraft.world.level.*;

public abstract class Mob extends LivingEntity {
    private boolean noAi;
    private final LookControl lookControl = new LookControl();
    private final PathNavigation navigation = new PathNavigation();

    protected Mob(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setNoAi(boolean noAi) {
        this.noAi = noAi;
    }

    /** Nothing despawns in the stand-in. */
    public void setPersistenceRequired() {
    }

    /** The stand-in has no leads. */
    public boolean isLeashed() {
        return false;
    }

    public void dropLeash() {
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    @Override
    protected void travel() {
        if (!noAi) {
            super.travel();
        }
    }

    public final class LookControl {
        /**
         * maxYawChange and maxPitchChange are ignored and pitch is not set; Minecraft's
         * LookControl turns the head over later ticks within those limits.
         */
        public void setLookAt(Entity target, float maxYawChange, float maxPitchChange) {
            double yaw = Math.toDegrees(Math.atan2(target.getZ() - getZ(), target.getX() - getX())) - 90.0;
            setYHeadRot((float) yaw);
        }
    }

    public final class PathNavigation {
        /** Stops walking: the horizontal motion is dropped. */
        public void stop() {
            setDeltaMovement(0, getDeltaMovement().y, 0);
        }
    }
}
