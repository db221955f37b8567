// Stand-in for Minecraft's Item: an item with no use of its own.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class Item {

    public Item(Properties properties) {
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public InteractionResult useOn(Level level, Player player, InteractionHand hand, BlockPos pos) {
        return InteractionResult.PASS;
    }

    /** Names and stack sizes are not simulated. */
    public static class Properties {
        public Properties useBlockDescriptionPrefix() {
            return this;
        }
    }
}
