// Stand-in for Minecraft's built-in registries.
package net.minecraft.core.registries;

import java.util.function.*;

import net.minecraft.advancements.triggers.*;
import net.minecraft.core.*;
import net.minecraft.gametest.framework.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;

/**
 * Holds only eight registries, a small subset of Minecraft's BuiltInRegistries.
 */
public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<CriterionTrigger<?>> TRIGGER_TYPES = new Registry<>(Registries.TRIGGER_TYPE);
    public static final Registry<Identifier> CUSTOM_STAT = new Registry<>(Registries.CUSTOM_STAT);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    public static final Registry<Consumer<GameTestHelper>> TEST_FUNCTION = new Registry<>(Registries.TEST_FUNCTION);

    private BuiltInRegistries() {
    }
}
