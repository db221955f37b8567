// Stand-in for Minecraft's Cow: a mob with no behaviour of its own here.
package net.minecraft.world.entity.animal.cow;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class Cow extends Mob {
    public Cow(EntityType<? extends Cow> type, Level level) {
        super(type, level);
    }
}
