// Stand-in for Minecraft's Frog: a mob with a tongue that can be aimed at an entity.
package net.minecraft.world.entity.animal.frog;

import javax.annotation.*;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class Frog extends Mob {
    @Nullable
    private Entity tongueTarget;

    public Frog(EntityType<? extends Frog> type, Level level) {
        super(type, level);
    }

    public void setTongueTarget(Entity target) {
        tongueTarget = target;
    }

    public void eraseTongueTarget() {
        tongueTarget = null;
    }
}
