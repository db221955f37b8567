// Stand-in for Minecraft's blocks: the few the host's world and the game tests use.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().noOcclusion()));
    /**
     * Water is a plain non-solid Block here, not Minecraft's LiquidBlock, so it has no fluid.
     */
    public static final Block WATER = register("water", new Block(Properties.of().noOcclusion()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Properties.of()));
    public static final FarmBlock FARMLAND = register("farmland", new FarmBlock(Properties.of()));

    private Blocks() {
    }

    private static <B extends Block> B register(String name, B block) {
        BuiltInRegistries.BLOCK.register(Identifier.fromNamespaceAndPath("minecraft", name), block);
        return block;
    }
}
