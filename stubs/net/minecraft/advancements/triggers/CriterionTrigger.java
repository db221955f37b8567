// Stand-in for Minecraft's CriterionTrigger: decodes the conditions of its criteria.
package net.minecraft.advancements.triggers;

import com.mojang.serialization.*;

public interface CriterionTrigger<T> {
    Codec<T> codec();
}
