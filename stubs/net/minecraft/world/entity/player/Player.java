// Stand-in for Minecraft's Player: hands, abilities, sneaking, overlay messages, and the two
// entry points a client's clicks reach the server by. Players are moved by their client, never here.
package net.minecraft.world.entity.player;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class Player extends LivingEntity {
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    private final Abilities abilities = new Abilities();
    private boolean shiftKeyDown;
    @Nullable
    private Component overlayMessage;

    public Player(Level level) {
        super(EntityTypes.PLAYER, level);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public void setGameMode(GameType mode) {
        abilities.instabuild = mode == GameType.CREATIVE;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public void sendOverlayMessage(Component message) {
        overlayMessage = message;
    }

    /** The last overlay message sent to this player, if any. */
    @Nullable
    public Component getOverlayMessage() {
        return overlayMessage;
    }

    /** A right-click on an entity: a cancelled event answers with its cancellation result. */
    public InteractionResult interactOn(Entity target, InteractionHand hand, Vec3 location) {
        PlayerInteractEvent.EntityInteract event =
                NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target));
        return event.isCanceled() ? event.getCancellationResult() : InteractionResult.PASS;
    }

    /** A right-click on a block's face (null when there is none); if nobody cancels it, the held item is used. */
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, @Nullable Direction face) {
        PlayerInteractEvent.RightClickBlock event =
                NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, hand, pos, face));
        if (event.isCanceled()) {
            return event.getCancellationResult();
        }
        ItemStack stack = getItemInHand(hand);
        return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().useOn(level(), this, hand, pos);
    }

    @Override
    protected void travel() {
    }

    public static final class Abilities {
        public boolean instabuild;
    }
}
