// Stand-in for Minecraft's Player: hands, abilities, sneaking, overlay messages, and the two
// entry points a client's clicks reach the server by. Players are moved by their client, never here.
package net.minecraft.world.entity.player;

import javax.annotation.*;

import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.player.*;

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

    /**
     * Only instabuild is set; Minecraft's game modes also set flying, invulnerability and other
     * abilities.
     */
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

    @Nullable
    public Component getOverlayMessage() {
        return overlayMessage;
    }

    /**
     * Only the event is posted; Minecraft then lets the target and the held item handle the click,
     * where this returns PASS.
     */
    public InteractionResult interactOn(Entity target, InteractionHand hand, Vec3 location) {
        PlayerInteractEvent.EntityInteract event =
                NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target));
        return event.isCanceled() ? event.getCancellationResult() : InteractionResult.PASS;
    }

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
