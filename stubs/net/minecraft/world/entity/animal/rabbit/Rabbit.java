// Stand-in for Minecraft's Rabbit: a mob with no behaviour of its own here.
package net.minecraft.world.entity.animal.rabbit;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class Rabbit extends Mob {
    public Rabbit(EntityType<? extends Rabbit> type, Level level) {
        super(type, level);
    }
}
