// Stand-in for Minecraft's Item: an item with no use of its own.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {

    public Item(Properties properties) {
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    /** Using the held item on a block; a plain item does nothing. */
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
