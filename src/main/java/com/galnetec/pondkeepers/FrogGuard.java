/*
 * Runs the guard behaviour of posted frogs on the server. claim, leavePost and release set or
 * clear a frog's post, trust and owner data, the lily's keeper id and the shared KeeperRoster.
 * Each server tick, onFrogTick reads the post, keeps per-frog GuardState in a weak map, checks the
 * lily every 40 ticks and rescans for pests every 5. It then hunts (walking, leaping, then a
 * tongue catch that eats on its sixth tick) or drifts home. Death frees the lily and roster entry,
 * and trampling is cancelled on farmland the lily index protects.
 */
package com.galnetec.pondkeepers;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Frogs with a keeper post guard the circle around their lily: they hunt
 * mobs tagged as pests (and baby pests, while they are babies) and eat them.
 */
public final class FrogGuard {
    private FrogGuard() {
    }

    /**
     * Mobs that threaten the pond. Tag these in
     * {@code data/pondkeepers/tags/entity_type/pests.json}.
     */
    public static final TagKey<EntityType<?>> PESTS =
        TagKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath(Pondkeepers.MODID, "pests"));

    /**
     * Mobs that are pests only as babies. Tag these in
     * {@code data/pondkeepers/tags/entity_type/baby_pests.json}.
     */
    public static final TagKey<EntityType<?>> BABY_PESTS =
        TagKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath(Pondkeepers.MODID, "baby_pests"));

    /**
     * hunt starts a tongue catch within this distance given line of sight, and leaps only beyond
     * it plus 0.5, so beyond 3.0 blocks.
     */
    private static final double TONGUE_REACH = 2.5;
    /**
     * Rescan period in guard ticks; a dead target also forces a rescan.
     */
    private static final int SCAN_INTERVAL = 5;
    /**
     * Ticks between checks that the lily still names this frog as its keeper.
     */
    private static final int VALIDATE_INTERVAL = 40;
    /**
     * Guard ticks between leaps, counted down once per onFrogTick.
     */
    private static final int LEAP_COOLDOWN = 10;
    /**
     * Beyond this horizontal distance from the post, goHome sets a walk target back on every 20th
     * guard tick.
     */
    private static final double ROAM_RADIUS = 12.0;
    /** Farther than this from its post, it snaps home. */
    private static final double TELEPORT_HOME_DISTANCE = 40.0;

    // Transient AI state, not saved. Synchronized because release may run on the client thread.
    private static final Map<Frog, GuardState> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * tick counts guard ticks since this state was created, not world time, so a fresh state
     * restarts every interval. catching is non-null for the whole catch, and catchTimer counts its
     * ticks.
     */
    private static final class GuardState {
        int tick;
        int leapCooldown;
        @Nullable LivingEntity target;
        @Nullable LivingEntity catching;
        int catchTimer;
    }

    /** The keeper's post this frog guards, if it is on duty. */
    @Nullable
    public static BlockPos getPost(Frog frog) {
        // A null result means off duty; onFrogTick returns early for such frogs.
        return frog.hasData(ModRegistry.FROG_POST) ? frog.getData(ModRegistry.FROG_POST) : null;
    }

    /** Takes a frog off duty and drops its trust. */
    public static void release(Frog frog) {
        // The roster needs the server, so off the server only the frog's own data is cleared here.
        if (frog.level() instanceof ServerLevel level) {
            offDuty(level, frog);
        }

        frog.removeData(ModRegistry.FROG_POST);
        frog.removeData(ModRegistry.FROG_TRUSTS);
        // Removing the state makes a later posting start with a fresh GuardState.
        GuardState state = STATES.remove(frog);

        // Released mid-catch: retract the tongue.
        if (state != null && state.catching != null) {
            endCatch(frog);
        }
    }

    /**
     * Named mobs and dead ones are never prey; baby_pests types count only while isBaby is true.
     */
    private static boolean isPest(LivingEntity entity) {
        if (!entity.isAlive() || entity.hasCustomName()) {
            return false;
        }

        final Holder<EntityType<?>> type = entity.typeHolder();
        return type.is(PESTS)
            || type.is(BABY_PESTS) && entity.isBaby();
    }

    /**
     * The guarded area is a cylinder: horizontal distance from the post block's centre, and height
     * measured from the post block's bottom y.
     */
    private static boolean inCircle(BlockPos post, Entity entity) {
        return horizontalDistance(post, entity.position()) <= Pondkeepers.GUARD_RADIUS
            && Math.abs(entity.getY() - post.getY()) <= Pondkeepers.GUARD_HEIGHT;
    }

    /**
     * Measured from the block centre: for a post at x=10, z=10 and an entity at x=13.5, z=10.5, dx
     * is 3 and dz 0, giving 3.0.
     */
    private static double horizontalDistance(BlockPos post, Vec3 position) {
        final double dx = position.x - (post.getX() + 0.5);
        final double dz = position.z - (post.getZ() + 0.5);
        return Math.sqrt(dx * dx + dz * dz);
    }

    /** Puts a frog on duty at a lily, crediting the posting to its {@code owner}. */
    public static void claim(ServerLevel level, Frog frog, KeepersLilyBlockEntity lily, Player owner) {
        final BlockPos pos = lily.getBlockPos();
        // The lily records the frog's UUID; onFrogTick later releases the frog if this id stops
        // matching.
        lily.setKeeper(frog.getUUID());
        frog.setData(ModRegistry.FROG_POST, pos.immutable());
        frog.setData(ModRegistry.FROG_TRUSTS, true);
        frog.setData(ModRegistry.FROG_OWNER, owner.getUUID());
        frog.setPersistenceRequired();
        // Registers the lily position, which LilyIndex.isProtected consults when onTrample decides
        // whether to cancel trampling.
        LilyIndex.add(level, pos);
        // add returns the owner's frog count after this posting, which the POSTED trigger
        // receives.
        int count = KeeperRoster.get(level.getServer()).add(owner.getUUID(), frog.getUUID());

        if (owner instanceof ServerPlayer serverPlayer) {
            ModRegistry.KEEPER_TRIGGER.get().trigger(serverPlayer, KeeperTrigger.POSTED, count, null);
        }

        level.sendParticles(
            ParticleTypes.HEART, frog.getX(), frog.getY() + 0.5, frog.getZ(),
            5, 0.3, 0.3, 0.3, 0.0
        );
        happyCroak(level, frog);
        lily.showRing(60);
    }

    /**
     * Takes a frog off duty, e.g. when it is carried off its lily (see
     * {@link FrogCarry}). Its trust is kept.
     */
    public static void leavePost(ServerLevel level, Frog frog) {
        final BlockPos post = getPost(frog);

        if (post == null) {
            return;
        }

        // Free the lily if it still names this frog as its keeper.
        if (level.isLoaded(post)
            && level.getBlockEntity(post) instanceof KeepersLilyBlockEntity lily
            && frog.getUUID().equals(lily.getKeeperId())) {
            // Cleared only on a match, so a lily already re-claimed by another frog keeps its new
            // keeper.
            lily.setKeeper(null);
        }

        // With the post data gone, onFrogTick stops guarding; trust data is left in place, so
        // FrogCarry can still treat the frog as trusted.
        offDuty(level, frog);
        GuardState state = STATES.remove(frog);

        if (state != null && state.catching != null) {
            endCatch(frog);
        }
    }

    /** Clears the frog's post and owner and drops it from the roster. */
    private static void offDuty(ServerLevel level, Frog frog) {
        // Only post and owner are removed here; release additionally removes trust.
        frog.removeData(ModRegistry.FROG_POST);
        frog.removeData(ModRegistry.FROG_OWNER);
        KeeperRoster.get(level.getServer()).remove(frog.getUUID());
    }

    @SubscribeEvent
    public static void onFrogTick(EntityTickEvent.Post event) {
        // Fires after every entity's tick; client-side entities and non-frogs are skipped.
        if (!(event.getEntity() instanceof Frog frog) || !(frog.level() instanceof ServerLevel level)) {
            return;
        }

        final BlockPos post = getPost(frog);

        // A carried frog isn't guarding anything.
        if (post == null || !frog.isAlive() || frog.isPassenger()) {
            return;
        }

        // Order below matters: validation can release the frog, an ongoing catch blocks scanning
        // and movement, and only then is a target chosen.
        final GuardState state = STATES.computeIfAbsent(frog, f -> new GuardState());
        state.tick++;

        if (state.leapCooldown > 0) {
            state.leapCooldown--;
        }

        // Periodically confirm the lily still names this frog as its keeper.
        if (state.tick % VALIDATE_INTERVAL == 0 && level.isLoaded(post)) {
            // A missing block entity (the lily was removed) or a keeper id of null or another frog
            // both release the frog, which also drops its trust.
            if (!(level.getBlockEntity(post) instanceof KeepersLilyBlockEntity lily)
                || !frog.getUUID().equals(lily.getKeeperId())) {
                release(frog);
                return;
            }
        }

        if (state.catching != null) {
            tickCatch(level, frog, state);
            return;
        }

        // Between scans, an existing target is kept; a target that left the circle is dropped on
        // the next check.
        if (state.tick % SCAN_INTERVAL == 0 || state.target != null && !state.target.isAlive()) {
            state.target = findPest(level, frog, post);
        }

        final LivingEntity target = state.target;
        // A null target also lands here, so the frog heads home on every non-scan tick while no
        // pest is known.
        if (target == null || !target.isAlive() || !inCircle(post, target)) {
            state.target = null;
            goHome(level, frog, post, state);
            return;
        }

        hunt(level, frog, state, target);
    }

    @Nullable
    private static LivingEntity findPest(ServerLevel level, Frog frog, BlockPos post) {
        // The box is the post block grown by the guard radius and height; the inCircle filter then
        // trims its corners to the cylinder.
        final AABB box = new AABB(post).inflate(Pondkeepers.GUARD_RADIUS, Pondkeepers.GUARD_HEIGHT, Pondkeepers.GUARD_RADIUS);
        final List<LivingEntity> pests = level.getEntitiesOfClass(
            LivingEntity.class,
            box,
            candidate -> isPest(candidate) && inCircle(post, candidate)
        );
        // Picks the pest nearest the frog, not the post, by squared distance; on a tie the first
        // found wins.
        LivingEntity nearest = null;
        double best = Double.MAX_VALUE;
        for (LivingEntity entity : pests) {
            final double distance = entity.distanceToSqr(frog);
            if (distance < best) {
                best = distance;
                nearest = entity;
            }
        }

        return nearest;
    }

    private static void hunt(ServerLevel level, Frog frog, GuardState state, LivingEntity target) {
        frog.getLookControl().setLookAt(target, 30.0f, 30.0f);
        frog.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new EntityTracker(target, true));

        final double distance = frog.distanceTo(target);

        // The catch needs both reach and line of sight; a pest within reach behind an obstacle is
        // still walked toward.
        if (distance <= TONGUE_REACH && frog.hasLineOfSight(target)) {
            startCatch(level, frog, state, target);
            return;
        }

        frog.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(target, 2.0f, 1));

        // Hop toward a pest that is still out of reach.
        if (frog.onGround() && !frog.isInWater() && state.leapCooldown <= 0 && distance > TONGUE_REACH + 0.5) {
            // Leaps only from the ground, outside water, with cooldown done and the pest over 3.0
            // blocks away.
            leapToward(level, frog, target.position(), distance);
            state.leapCooldown = LEAP_COOLDOWN;
        }
    }

    /**
     * Leap toward the target at a distance-tuned speed.
     */
    private static void leapToward(ServerLevel level, Frog frog, Vec3 targetPosition, double distance) {
        final Vec3 toward = new Vec3(targetPosition.x - frog.getX(), 0.0, targetPosition.z - frog.getZ());
        // A target almost straight above or below gives no horizontal direction, so no leap.
        if (toward.lengthSqr() < 1.0e-4) {
            return;
        }

        // Horizontal speed to cover the gap to tongue reach over about 7 ticks.
        final double horizontal = Mth.clamp(distance - TONGUE_REACH + 0.5, 1.0, 6.0);
        // At distance 5 the clamp gives 3.0, so 3/7 ≈ 0.43 blocks per tick; at 20 it caps at 6,
        // about 0.86.
        final Vec3 horizontalVelocity = toward.normalize().scale(horizontal / 7.0);

        // A little more lift when the target is higher up.
        final double vertical = 0.42 + Mth.clamp(targetPosition.y - frog.getY(), 0.0, 1.5) * 0.12;
        // Radians to degrees.
        final float yaw = (float) (Mth.atan2(horizontalVelocity.z, horizontalVelocity.x) * 57.2957763671875) - 90.0f;
        // Yaw is measured from +z, hence the 90-degree shift: velocity along +z gives atan2 of 90
        // degrees and a yaw of 0.
        frog.setYRot(yaw);
        frog.setYBodyRot(yaw);
        frog.setYHeadRot(yaw);
        // A target one block higher gives 0.54 upward; anything 1.5 or more above caps at 0.6, and
        // lower targets get 0.42.
        frog.setDeltaMovement(horizontalVelocity.x, vertical, horizontalVelocity.z);
        // Send the new velocity to clients.
        frog.hurtMarked = true;
        // Drop the walk target so navigation doesn't fight the leap.
        frog.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        level.playSound(null, frog, SoundEvents.FROG_LONG_JUMP, SoundSource.NEUTRAL, 1.0f, 1.0f);
    }

    private static void startCatch(ServerLevel level, Frog frog, GuardState state, LivingEntity target) {
        // Setting catching routes the following ticks to tickCatch until catchTimer reaches 10.
        state.catching = target;
        state.catchTimer = 0;
        frog.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        frog.getNavigation().stop();
        frog.setTongueTarget(target);
        frog.setPose(Pose.USING_TONGUE);
        level.playSound(null, frog, SoundEvents.FROG_TONGUE, SoundSource.NEUTRAL, 2.0f, 1.0f);

        // Pull it toward the frog.
        target.setDeltaMovement(target.position().vectorTo(frog.position()).normalize().scale(0.75));
    }

    /**
     * The prey is eaten only on the sixth catch tick and only if still alive and within 4 blocks;
     * otherwise it escapes and the catch ends as normal.
     */
    private static void tickCatch(ServerLevel level, Frog frog, GuardState state) {
        final LivingEntity catching = state.catching;

        state.catchTimer++;

        if (state.catchTimer == 6 && catching != null && catching.isAlive() && catching.distanceTo(frog) < 4.0) {
            // The type is taken before discard so the ATE trigger can still report what was eaten.
            final EntityType<?> eaten = catching.getType();
            catching.discard();
            level.playSound(null, frog, SoundEvents.FROG_EAT, SoundSource.NEUTRAL, 2.0f, 1.0f);
            happyCroak(level, frog);
            creditOwner(level, frog, eaten);
        }

        if (state.catchTimer >= 10) {
            endCatch(frog);
            // target is cleared too, so the frog heads home until the next scan tick finds prey.
            state.catching = null;
            state.target = null;
        }
    }

    private static void creditOwner(ServerLevel level, Frog frog, EntityType<?> eaten) {
        if (!frog.hasData(ModRegistry.FROG_OWNER)) {
            return;
        }

        // Looks the owner up among online players only; an offline owner gets no stat or trigger.
        final ServerPlayer owner = level.getServer().getPlayerList().getPlayer(frog.getData(ModRegistry.FROG_OWNER));

        if (owner != null) {
            owner.awardStat(ModRegistry.PESTS_EATEN.get());
            ModRegistry.KEEPER_TRIGGER.get().trigger(owner, KeeperTrigger.ATE, 1, eaten);
        }
    }

    private static void endCatch(Frog frog) {
        frog.eraseTongueTarget();

        // Only a tongue pose is reset, so a pose set meanwhile by other code is kept.
        if (frog.getPose() == Pose.USING_TONGUE) {
            frog.setPose(Pose.STANDING);
        }
    }

    private static void happyCroak(ServerLevel level, Frog frog) {
        level.playSound(null, frog, SoundEvents.FROG_AMBIENT, SoundSource.NEUTRAL, 1.5f, 1.45f);
    }

    private static void goHome(ServerLevel level, Frog frog, BlockPos post, GuardState state) {
        // A leashed frog is left where the leash holds it.
        if (frog.isLeashed()) {
            return;
        }

        final double home = horizontalDistance(post, frog.position());

        // Teleports only beyond 40 blocks, with the post loaded, on every 20th guard tick.
        if (home > TELEPORT_HOME_DISTANCE && level.isLoaded(post) && state.tick % 20 == 0) {
            frog.getNavigation().stop();
            frog.teleportTo(post.getX() + 0.5, post.getY() + 0.1, post.getZ() + 0.5);
            return;
        }

        // Now and then, head back to the post even when close by.
        final boolean wantsToRest = home > 1.0 && frog.getRandom().nextInt(400) == 0;

        // && binds tighter than ||: beyond ROAM_RADIUS the walk is set on every 20th tick, while
        // wantsToRest (a 1-in-400 chance per tick, only when over 1 block away) sets it on any
        // tick.
        if (home > ROAM_RADIUS && state.tick % 20 == 0 || wantsToRest) {
            frog.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(post, 1.0f, 0));
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Frog frog) || !(frog.level() instanceof ServerLevel level)) {
            return;
        }

        final BlockPos post = getPost(frog);

        // As in leavePost, the lily is freed only if it still names this frog.
        if (post != null && level.isLoaded(post)
            && level.getBlockEntity(post) instanceof KeepersLilyBlockEntity lily
            && frog.getUUID().equals(lily.getKeeperId())) {
            lily.setKeeper(null);
        }

        if (post != null) {
            KeeperRoster.get(level.getServer()).remove(frog.getUUID());
        }

        // State is dropped whether or not the frog was posted.
        STATES.remove(frog);
    }

    /**
     * No farmland trampling where a lily protects it.
     */
    @SubscribeEvent
    public static void onTrample(BlockEvent.FarmlandTrampleEvent event) {
        // Protection is only checked on the server; client-side trample events pass through.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        if (LilyIndex.isProtected(level, event.getPos())) {
            event.setCanceled(true);
        }
    }
}
