// Stand-in for Minecraft's stat types: custom stats only.
package net.minecraft.stats;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class Stats {
    public static final StatType<Identifier> CUSTOM = new StatType<>(BuiltInRegistries.CUSTOM_STAT);

    private Stats() {
    }
}
