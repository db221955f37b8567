package com.galnetec.pondkeepers;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Feeding and carrying frogs.
 *
 * A frog fed a bug snack trusts you, and a trusted frog (or one that keeps a
 * post) can be picked up with an empty main hand. Picking up a keeper frog
 * takes it off its post.
 *
 * While in your hands, the frog rides you as a passenger and takes no damage.
 * Right-click a keeper's lily with it to post it there, or sneak-right-click
 * any other block with an empty main hand to set it down.
 */
public final class FrogCarry {
    private FrogCarry() {
    }

    /** Where a carried frog rides: a little ahead of the player, at about chest height. */
    public static Vec3 carryPosition(Player player) {
        // Only yaw is used, so the offset stays level even when the player looks up or down.
        final Vec3 forward = Vec3.directionFromRotation(0.0f, player.getYRot());
        // The frog sits 0.45 blocks ahead and at 0.42 of the player's height; for a 1.8-block-tall
        // player that is about 0.76 above the feet.
        return player.position().add(forward.x * 0.45, player.getBbHeight() * 0.42, forward.z * 0.45);
    }

    /** The frog currently riding you, if any. */
    @Nullable
    public static Frog carriedFrog(Player player) {
        // Returns the first frog passenger and ignores any other riders.
        for (final Entity passenger : player.getPassengers()) {
            if (passenger instanceof Frog frog) {
                return frog;
            }
        }

        return null;
    }

    /**
     * Trusted whether it earned that trust by feeding or simply because it
     * already keeps a post.
     */
    public static boolean trusts(Frog frog) {
        // && binds tighter than ||, so a frog with a post counts as trusted even without a trust
        // entry. hasData is checked first so a frog with no entry reads as untrusted.
        return frog.hasData(ModRegistry.FROG_TRUSTS) && frog.getData(ModRegistry.FROG_TRUSTS)
            || FrogGuard.getPost(frog) != null;
    }

    /**
     * Feed a frog a bug snack to win its trust, or pick up a frog that
     * already trusts you with an empty main hand.
     */
    @SubscribeEvent
    public static void onInteractFrog(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof Frog frog)) {
            return;
        }

        final ItemStack stack = event.getItemStack();
        final Player player = event.getEntity();

        // A snack is handled from either hand.
        if (stack.is(ModRegistry.BUG_SNACK.get())) {
            // Cancelled on both sides so the client doesn't also run the normal frog interaction;
            // feeding itself happens only on the server.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);

            if (event.getLevel() instanceof ServerLevel level) {
                feed(level, frog, player, stack);
            }

            return;
        }

        // Pick-up needs the main hand and an empty stack, so the off-hand event for the same click
        // does nothing.
        if (event.getHand() != InteractionHand.MAIN_HAND || !stack.isEmpty()) {
            return;
        }

        // A frog that is already riding something, such as another player, can't be taken.
        if (event.getLevel() instanceof ServerLevel level && trusts(frog) && !frog.isPassenger()) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            pickUp(level, frog, player);
        }
    }

    private static void feed(ServerLevel level, Frog frog, Player player, ItemStack stack) {
        // Keeper frogs refuse the snack, and it is not used up because this returns before the
        // shrink.
        if (FrogGuard.getPost(frog) != null) {
            player.sendOverlayMessage(Component.translatable("message.pondkeepers.already_on_duty"));
            return;
        }

        if (trusts(frog)) {
            player.sendOverlayMessage(Component.translatable("message.pondkeepers.already_trusts"));
            return;
        }

        frog.setData(ModRegistry.FROG_TRUSTS, true);
        // A trusted frog must not despawn.
        frog.setPersistenceRequired();

        // Creative players keep their snack.
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }

        level.sendParticles(ParticleTypes.HEART, frog.getX(), frog.getY() + 0.5, frog.getZ(), 5, 0.3, 0.3, 0.3, 0.0);
        level.playSound(null, frog, SoundEvents.FROG_EAT, SoundSource.NEUTRAL, 1.0f, 1.0f);
        player.sendOverlayMessage(Component.translatable("message.pondkeepers.trusts"));

        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.awardStat(ModRegistry.FROGS_FED.get());
            // Read after awarding, so the count includes this feeding.
            final int fed = serverPlayer.getStats().getValue(Stats.CUSTOM.get(ModRegistry.FROGS_FED.get()));
            ModRegistry.KEEPER_TRIGGER.get().trigger(serverPlayer, KeeperTrigger.FED, fed, null);
        }
    }

    private static boolean pickUp(ServerLevel level, Frog frog, Player player) {
        // Only one frog can be carried at a time.
        if (carriedFrog(player) != null) {
            player.sendOverlayMessage(Component.translatable("message.pondkeepers.hands_full"));
            return false;
        }

        // Lifted off its lily: duty ends (see leavePost). Placing it on a lily
        // again makes a new posting.
        FrogGuard.leavePost(level, frog);

        // The leash is dropped before the frog mounts the player.
        if (frog.isLeashed()) {
            frog.dropLeash();
        }

        frog.getNavigation().stop();

        // If mounting fails, the frog is by then already off its post and unleashed.
        if (!frog.startRiding(player, true, true)) {
            return false;
        }

        syncToCarrier(player);

        level.playSound(null, frog, SoundEvents.FROG_AMBIENT, SoundSource.NEUTRAL, 1.0f, 1.3f);
        player.sendOverlayMessage(Component.translatable("message.pondkeepers.carrying"));
        return true;
    }

    /**
     * Right-clicking a block with the main hand while carrying a frog: a
     * keeper's lily posts the frog there; sneak-clicking any other block with
     * an empty main hand sets the frog down next to the clicked face. Other
     * clicks are left alone.
     */
    @SubscribeEvent
    public static void onUseBlock(PlayerInteractEvent.RightClickBlock event) {
        // Main hand only, so one click isn't handled twice.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        final Player player = event.getEntity();
        final Frog frog = carriedFrog(player);

        if (frog == null) {
            return;
        }

        final BlockPos pos = event.getPos();
        final boolean onLily = event.getLevel().getBlockState(pos).is(ModRegistry.KEEPERS_LILY.get());
        // A lily click always posts the frog, whatever is held and whether or not the player
        // sneaks; setting down needs a sneak and an empty main hand.
        final boolean setDown = !onLily && player.isShiftKeyDown() && player.getMainHandItem().isEmpty();

        if (!onLily && !setDown) {
            return;
        }

        // Cancelled on the client too, so the held item isn't used on the block.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        if (onLily) {
            placeOnLily(level, frog, player, pos);
        } else {
            // With no face given, the frog lands on the block above the one clicked.
            final BlockPos spot = pos.relative(event.getFace() == null ? Direction.UP : event.getFace());
            // Dismount first so the new position isn't replaced by the riding position.
            putDown(player, frog);
            frog.snapTo(spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5, player.getYRot(), 0.0f);
            player.sendOverlayMessage(Component.translatable("message.pondkeepers.set_down"));
        }
    }

    /**
     * Stand a carried frog on a keeper's lily pad, claiming it (see
     * {@link FrogGuard#claim}).
     */
    public static boolean placeOnLily(ServerLevel level, Frog frog, Player player, BlockPos lilyPos) {
        // The event is already cancelled here, so a lily with no block entity leaves the frog
        // carried and nothing else happens.
        if (!(level.getBlockEntity(lilyPos) instanceof KeepersLilyBlockEntity lily)) {
            return false;
        }

        // One keeper per lily.
        if (lily.findKeeper(level) != null) {
            player.sendOverlayMessage(Component.translatable("message.pondkeepers.lily_taken"));
            return false;
        }

        putDown(player, frog);
        // Set 0.1 above the lily block's base, centred, and turned 180 degrees to face the player.
        frog.snapTo(lilyPos.getX() + 0.5, lilyPos.getY() + 0.1, lilyPos.getZ() + 0.5, player.getYRot() + 180.0f, 0.0f);
        FrogGuard.claim(level, frog, lily, player);
        player.sendOverlayMessage(Component.translatable("message.pondkeepers.claimed"));
        return true;
    }

    private static void putDown(Player player, Frog frog) {
        frog.stopRiding();
        syncToCarrier(player);
    }

    /**
     * Sends the carrier its own passenger list, so its client sees the frog
     * mount and dismount.
     */
    private static void syncToCarrier(Player player) {
        // The connection is checked for null before sending.
        if (player instanceof ServerPlayer serverPlayer && serverPlayer.connection != null) {
            serverPlayer.connection.send(new ClientboundSetPassengersPacket(serverPlayer));
        }
    }

    /**
     * Holds a carried frog in its carrier's hands, at {@link #carryPosition}.
     */
    @SubscribeEvent
    public static void onCarriedFrogTick(EntityTickEvent.Post event) {
        if (event.getEntity() instanceof Frog frog && frog.getVehicle() instanceof Player player) {
            frog.snapTo(carryPosition(player));
        }
    }

    /**
     * Invulnerable while carried.
     */
    @SubscribeEvent
    public static void onCarriedFrogHurt(LivingIncomingDamageEvent event) {
        // Only frogs riding a player are protected; other vehicles don't count.
        if (event.getEntity() instanceof Frog frog && frog.getVehicle() instanceof Player) {
            event.setCanceled(true);
        }
    }
}
