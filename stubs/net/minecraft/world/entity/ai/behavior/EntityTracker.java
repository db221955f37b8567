// Stand-in for Minecraft's EntityTracker: an entity to look at, kept in a brain's memory.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.*;

public record EntityTracker(Entity entity, boolean trackEyeHeight) {
}
