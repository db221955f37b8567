/*
 * Registers game-test scenarios for the frog-keeper mechanics and runs each one through shared
 * fixtures. placeLily sets water and a keeper's lily, carriedFrog feeds a frog a Bug Snack and
 * then uses it again to pick it up, and claimedFrog posts that frog on the lily and checks the
 * claim. Positions are relative to the test structure and are converted with absolutePos before
 * mod calls that take world coordinates. Each scenario either asserts at once and calls succeed,
 * waits a fixed number of ticks, or polls with succeedWhen until its assertions pass. register
 * must be given the mod event bus for the deferred entries to reach the registry.
 */
package com.galnetec.pondkeepers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Game tests for feeding and carrying frogs, posting them on lilies, and the pests they eat.
 */
public final class PondkeepersGameTests {
  private PondkeepersGameTests() {
  }

  /**
   * Entries are added in the static block below, but they only reach the test-function registry
   * once register attaches this to the mod event bus.
   */
  private static final DeferredRegister<Consumer<GameTestHelper>> TEST_FUNCTIONS = DeferredRegister.create(
      Registries.TEST_FUNCTION,
      Pondkeepers.MODID);

  /**
   * FLOOR is the structure's ground layer; STAND is the layer above it, where entities are spawned
   * and the lily sits.
   */
  private static final int FLOOR = 0;
  private static final int STAND = 1;
  private static final BlockPos LILY = new BlockPos(5, STAND, 5);
  /**
   * SOIL lies on the floor layer near LILY, and soilInCircleCannotBeTrampled expects it to be
   * protected by the lily.
   */
  private static final BlockPos SOIL = new BlockPos(2, FLOOR, 2);

  static {
    // LinkedHashMap keeps the listed order when registering; a repeated name would replace the
    // earlier entry rather than register twice.
    Map<String, Consumer<GameTestHelper>> tests = new LinkedHashMap<>();
    tests.put("real_player_keeps_holding_frog", PondkeepersGameTests::realPlayerKeepsHoldingFrog);
    tests.put("advancements_follow_the_frog", PondkeepersGameTests::advancementsFollowTheFrog);
    tests.put("roster_counts_frogs_on_duty", PondkeepersGameTests::rosterCountsFrogsOnDuty);
    tests.put("unfed_frog_cannot_be_picked_up", PondkeepersGameTests::unfedFrogCannotBePickedUp);
    tests.put("picking_up_keeper_frees_its_lily", PondkeepersGameTests::pickingUpKeeperFreesItsLily);
    tests.put("frog_eats_rabbit", PondkeepersGameTests::frogEatsRabbit);
    tests.put("frog_eats_silverfish", PondkeepersGameTests::frogEatsSilverfish);
    tests.put("frog_eats_baby_zombie", PondkeepersGameTests::frogEatsBabyZombie);
    tests.put("adult_zombie_and_named_rabbit_are_spared", PondkeepersGameTests::adultZombieAndNamedRabbitAreSpared);
    tests.put("soil_in_circle_cannot_be_trampled", PondkeepersGameTests::soilInCircleCannotBeTrampled);
    tests.put("soil_outside_circle_is_trampled", PondkeepersGameTests::soilOutsideCircleIsTrampled);
    tests.put("lily_only_floats_on_water", PondkeepersGameTests::lilyOnlyFloatsOnWater);
    tests.put("breaking_lily_releases_frog", PondkeepersGameTests::breakingLilyReleasesFrog);
    tests.put("dead_keeper_frees_the_lily", PondkeepersGameTests::deadKeeperFreesTheLily);
    tests.put("one_frog_per_lily", PondkeepersGameTests::oneFrogPerLily);
    // Each supplier returns the same method reference, so the registry holds one shared Consumer
    // per test name.
    tests.forEach((name, test) -> TEST_FUNCTIONS.register(name, () -> test));
  }

  static void register(IEventBus modEventBus) {
    TEST_FUNCTIONS.register(modEventBus);
  }

  // === Fixtures ===

  /** Sets a keeper's lily at LILY, with water below it. */
  private static void placeLily(GameTestHelper helper) {
    // Water goes in below first because the lily only survives on water, as lilyOnlyFloatsOnWater
    // checks.
    helper.setBlock(LILY.below(), Blocks.WATER);
    helper.setBlock(LILY, ModRegistry.KEEPERS_LILY.get());
  }

  /** Right-click the target with the main hand. */
  private static void use(Player player, Entity target) {
    // The interaction point is the target's own position.
    player.interactOn(target, InteractionHand.MAIN_HAND, target.position());
  }

  /** Spawn a frog, feed it like a player does, and pick it up; return it carried. */
  private static Frog carriedFrog(GameTestHelper helper, Player player) {
    // Spawned at the centre of block (2, 2) on the stand layer.
    Frog frog = helper.spawn(EntityTypes.FROG, new Vec3(2.5, 1, 2.5));
    player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.BUG_SNACK.get()));
    // The first use spends the snack and makes the frog trust the player; the second use, now with
    // an empty hand, picks it up.
    use(player, frog);
    helper.assertTrue(FrogCarry.trusts(frog), "fed frog doesn't trust the player");
    helper.assertTrue(player.getMainHandItem().isEmpty(), "Bug Snack was not used up");
    use(player, frog);
    helper.assertTrue(frog.getVehicle() == player, "frog was not picked up");
    return frog;
  }

  /** A fed frog placed on the lily and claimed as its keeper. */
  private static Frog claimedFrog(GameTestHelper helper) {
    // Fails early if the structure lacks the grass floor that these scenarios are laid out on.
    helper.assertBlockPresent(Blocks.GRASS_BLOCK, new BlockPos(3, FLOOR, 3));
    placeLily(helper);
    Player player = helper.makeMockPlayer(GameType.SURVIVAL);
    Frog frog = carriedFrog(helper, player);
    // placeOnLily takes the lily's world position and returns whether the frog was posted.
    helper.assertTrue(FrogCarry.placeOnLily(helper.getLevel(), frog, player, helper.absolutePos(LILY)), "lily refused the frog");
    helper.assertTrue(!frog.isPassenger(), "frog still in the player's hands");
    // getPost returns a world position, so it is compared with the absolute lily position.
    helper.assertTrue(helper.absolutePos(LILY).equals(FrogGuard.getPost(frog)), "frog was not claimed");
    return frog;
  }

  /** A server player in survival, standing in the test room. */
  private static ServerPlayer realPlayer(GameTestHelper helper) {
    // A mock server player that is in the level, used wherever advancements or a real player's
    // carry behaviour are checked.
    ServerPlayer player = helper.makeMockServerPlayerInLevel();
    player.setGameMode(GameType.SURVIVAL);
    // Placed at the centre of block (3, 3), one block diagonally from where carriedFrog spawns the
    // frog.
    player.snapTo(helper.absoluteVec(new Vec3(3.5, 1, 3.5)));
    return player;
  }

  private static boolean hasAdvancement(GameTestHelper helper, ServerPlayer player, String name) {
    // Looks up the mod's advancement by name on the server.
    AdvancementHolder holder = helper.getLevel().getServer().getAdvancements()
        .get(Identifier.fromNamespaceAndPath(Pondkeepers.MODID, name));
    // The assertion fails the test on a missing advancement before getOrStartProgress would be
    // handed null.
    helper.assertTrue(holder != null, "advancement missing: " + name);
    return player.getAdvancements().getOrStartProgress(holder).isDone();
  }

  private static boolean lilyHasNoKeeper(GameTestHelper helper) {
    // Requires a lily at LILY, since the block entity is read from there.
    return !helper.getBlockEntity(LILY, KeepersLilyBlockEntity.class).hasKeeperId();
  }

  // === Pond stock ===

  /** A pest at a relative spot, with its AI turned off if it has any. */
  private static <T extends LivingEntity> T pest(GameTestHelper helper, EntityType<T> type, double x, double z) {
    // Spawned on the stand layer at the given x and z.
    T e = helper.spawn(type, new Vec3(x, STAND, z));
    // Only mobs have AI to turn off, which keeps them in place; other living entities are returned
    // unchanged.
    if (e instanceof Mob mob) mob.setNoAi(true);
    return e;
  }

  /** An eaten pest is discarded; any other removal reason means it died some other way. */
  private static void assertEaten(GameTestHelper helper, LivingEntity e, String what) {
    // A killed pest is also not alive, so the removal reason is what separates eating from other
    // deaths.
    helper.assertTrue(!e.isAlive(), what + " still alive at t=" + helper.getTick());
    helper.assertTrue(e.getRemovalReason() == Entity.RemovalReason.DISCARDED,
        what + " removed by " + e.getRemovalReason() + ", not eaten");
  }

  /** Lets a frozen cow fall onto the soil from high enough to trample farmland. */
  private static void trample(GameTestHelper helper, BlockPos relSoil) {
    // The cow stands one block above the soil, centred on it.
    Cow cow = helper.spawn(EntityTypes.COW, new Vec3(relSoil.getX() + 0.5, relSoil.getY() + 1, relSoil.getZ() + 0.5));
    cow.setNoAi(true);
    BlockPos abs = helper.absolutePos(relSoil);
    // Calls fallOn directly with a fall distance of 10 instead of dropping the cow, so the trample
    // handling runs synchronously and the caller can check the block at once.
    Blocks.FARMLAND.fallOn(helper.getLevel(), helper.getLevel().getBlockState(abs), abs, cow, 10.0);
  }

  // === The scenarios ===

  private static void realPlayerKeepsHoldingFrog(GameTestHelper helper) {
    ServerPlayer player = realPlayer(helper);
    Frog frog = carriedFrog(helper, player);
    // After 60 ticks the frog must still ride the player and sit within 0.6 blocks of
    // FrogCarry.carryPosition.
    helper.runAfterDelay(60, () -> {
      helper.assertTrue(frog.getVehicle() == player, "frog dropped after pickup: vehicle=" + frog.getVehicle());
      Vec3 expected = FrogCarry.carryPosition(player);
      helper.assertTrue(frog.position().distanceTo(expected) < 0.6,
          "frog not in hands: at " + frog.position() + " expected " + expected);
      helper.succeed();
    });
  }

  /**
   * The lily is placed before the player and frog so the frog can be posted right after the feed
   * advancements are checked.
   */
  private static void advancementsFollowTheFrog(GameTestHelper helper) {
    placeLily(helper);
    ServerPlayer player = realPlayer(helper);
    Frog frog = carriedFrog(helper, player);
    helper.assertTrue(hasAdvancement(helper, player, "feed_frog"), "feed_frog not granted");
    // One fed frog must give feed_frog but not the ten-frog advancement.
    helper.assertTrue(!hasAdvancement(helper, player, "feed_10_frogs"), "feed_10_frogs granted after one frog");
    helper.assertTrue(FrogCarry.placeOnLily(helper.getLevel(), frog, player, helper.absolutePos(LILY)), "post refused");
    helper.assertTrue(hasAdvancement(helper, player, "first_post"), "first_post not granted");
    // The rabbit sits at the far corner (8.5, 8.5); succeedWhen retries until it is gone and
    // eat_rabbit is granted, and checks that the silverfish advancement stays unset.
    Rabbit rabbit = pest(helper, EntityTypes.RABBIT, 8.5, 8.5);
    helper.succeedWhen(() -> {
      helper.assertTrue(!rabbit.isAlive(), "rabbit not eaten yet");
      helper.assertTrue(hasAdvancement(helper, player, "eat_rabbit"), "eat_rabbit not granted");
      helper.assertTrue(!hasAdvancement(helper, player, "eat_silverfish"), "eat_silverfish granted for a rabbit");
    });
  }

  /**
   * The roster comes from the server, so it uses random UUIDs and removes them at the end to keep
   * other tests unaffected.
   */
  private static void rosterCountsFrogsOnDuty(GameTestHelper helper) {
    KeeperRoster roster = KeeperRoster.get(helper.getLevel().getServer());
    UUID owner = UUID.randomUUID();
    List<UUID> frogs = new ArrayList<>();
    // Ten frogs for one owner: count becomes 10, re-adding frog 0 leaves it at 10, removing frog 1
    // drops it to 9.
    for (int i = 0; i < 10; i++) {
      frogs.add(UUID.randomUUID());
      roster.add(owner, frogs.get(i));
    }
    helper.assertTrue(roster.count(owner) == 10, "expected 10 on duty, got " + roster.count(owner));
    roster.add(owner, frogs.get(0)); // a re-pickup must not inflate the count
    roster.remove(frogs.get(1)); // one frog leaves duty
    helper.assertTrue(roster.count(owner) == 9, "expected 9 on duty, got " + roster.count(owner));
    frogs.forEach(roster::remove); // leave the roster as it was
    helper.succeed();
  }

  /**
   * The player holds no Bug Snack, so the frog never gains trust and the use must not pick it up.
   */
  private static void unfedFrogCannotBePickedUp(GameTestHelper helper) {
    Frog frog = helper.spawn(EntityTypes.FROG, new Vec3(2.5, 1, 2.5));
    Player player = helper.makeMockPlayer(GameType.SURVIVAL);
    use(player, frog);
    helper.assertTrue(!frog.isPassenger(), "picked up a wild frog");
    helper.succeed();
  }

  /**
   * Picking up a posted keeper must clear the post on both the frog and the lily's block entity,
   * leaving the lily free to take the same frog again.
   */
  private static void pickingUpKeeperFreesItsLily(GameTestHelper helper) {
    Frog frog = claimedFrog(helper);
    Player player = helper.makeMockPlayer(GameType.SURVIVAL);
    use(player, frog);
    helper.assertTrue(frog.getVehicle() == player, "keeper was not picked up");
    helper.assertTrue(FrogGuard.getPost(frog) == null, "carried keeper still posted");
    helper.assertTrue(lilyHasNoKeeper(helper), "lily still lists the carried keeper");
    helper.assertTrue(FrogCarry.placeOnLily(helper.getLevel(), frog, player, helper.absolutePos(LILY)), "couldn't re-post");
    helper.succeed();
  }

  private static void frogEatsRabbit(GameTestHelper helper) {
    // The rabbit is spawned after the frog is posted, so only the keeper can have eaten it.
    claimedFrog(helper);
    Rabbit rabbit = pest(helper, EntityTypes.RABBIT, 8.5, 8.5);
    helper.succeedWhen(() -> assertEaten(helper, rabbit, "rabbit"));
  }

  private static void frogEatsSilverfish(GameTestHelper helper) {
    claimedFrog(helper);
    // The silverfish is spawned at (2.5, 2.5), the corner next to the frog's spawn spot.
    Silverfish silverfish = pest(helper, EntityTypes.SILVERFISH, 2.5, 2.5);
    helper.succeedWhen(() -> assertEaten(helper, silverfish, "silverfish"));
  }

  private static void frogEatsBabyZombie(GameTestHelper helper) {
    claimedFrog(helper);
    Zombie zombie = pest(helper, EntityTypes.ZOMBIE, 2.5, 8.5);
    // Made a baby after spawning; the adult-zombie test uses the same spot without this call.
    zombie.setBaby(true);
    helper.succeedWhen(() -> assertEaten(helper, zombie, "baby zombie"));
  }

  private static void adultZombieAndNamedRabbitAreSpared(GameTestHelper helper) {
    claimedFrog(helper);
    Zombie adult = pest(helper, EntityTypes.ZOMBIE, 2.5, 8.5);
    Rabbit pet = pest(helper, EntityTypes.RABBIT, 7.5, 7.5);
    pet.setCustomName(Component.literal("Thumper"));
    // Sparing cannot be polled, since succeedWhen would pass at once, so the check waits a fixed
    // 90 ticks for the keeper to have had its chance.
    helper.runAfterDelay(90, () -> {
      helper.assertTrue(adult.isAlive(), "adult zombie was eaten");
      helper.assertTrue(pet.isAlive(), "named rabbit was eaten");
      helper.succeed();
    });
  }

  private static void soilInCircleCannotBeTrampled(GameTestHelper helper) {
    claimedFrog(helper);
    // The farmland goes down after the frog is claimed, so the protection is already in place when
    // the cow lands.
    helper.setBlock(SOIL, Blocks.FARMLAND);
    trample(helper, SOIL);
    helper.assertBlockPresent(Blocks.FARMLAND, SOIL);
    helper.succeed();
  }

  private static void soilOutsideCircleIsTrampled(GameTestHelper helper) {
    // Proof that the cancellation depends on the circle, not on trampling never working here.
    BlockPos high = SOIL.above(40); // out of the lily's reach
    helper.assertTrue(!LilyIndex.isProtected(helper.getLevel(), helper.absolutePos(high)), "control soil is protected");
    helper.setBlock(high, Blocks.FARMLAND);
    trample(helper, high);
    // Trampled farmland turns to dirt, which shows that trampling works in this test environment.
    helper.assertBlockPresent(Blocks.DIRT, high);
    // The raised block is cleared once the check is done.
    helper.setBlock(high, Blocks.AIR); // leave the fixture tidy
    helper.succeed();
  }

  private static void lilyOnlyFloatsOnWater(GameTestHelper helper) {
    ServerLevel level = helper.getLevel();
    BlockState state = ModRegistry.KEEPERS_LILY.get().defaultBlockState();
    // (2, 1, 8) rests on the grass floor, so the lily must refuse it.
    helper.assertTrue(!state.canSurvive(level, helper.absolutePos(new BlockPos(2, 1, 8))), "lily survives on grass");
    // Turning the floor at (8, 8) into water makes the spot above it valid.
    helper.setBlock(new BlockPos(8, FLOOR, 8), Blocks.WATER);
    helper.assertTrue(state.canSurvive(level, helper.absolutePos(new BlockPos(8, 1, 8))), "lily can't sit on water");
    helper.succeed();
  }

  private static void breakingLilyReleasesFrog(GameTestHelper helper) {
    Frog frog = claimedFrog(helper);
    // Destroying the lily must clear the post stored on the frog.
    helper.destroyBlock(LILY);
    helper.assertTrue(FrogGuard.getPost(frog) == null, "frog still posted after lily broke");
    helper.succeed();
  }

  private static void deadKeeperFreesTheLily(GameTestHelper helper) {
    Frog frog = claimedFrog(helper);
    // Killing the keeper must clear the keeper id in the lily's block entity.
    frog.kill(helper.getLevel());
    helper.assertTrue(lilyHasNoKeeper(helper), "lily still lists a dead keeper");
    claimedFrog(helper); // and it's usable again, not just emptied of one
    helper.succeed();
  }

  /**
   * The second frog is fed and picked up at the same spot as the first while the lily is already
   * held.
   */
  private static void oneFrogPerLily(GameTestHelper helper) {
    claimedFrog(helper);
    Player player = helper.makeMockPlayer(GameType.SURVIVAL);
    Frog second = carriedFrog(helper, player);
    helper.assertTrue(!FrogCarry.placeOnLily(helper.getLevel(), second, player, helper.absolutePos(LILY)),
        "second frog was posted to an occupied lily");
    helper.assertTrue(FrogGuard.getPost(second) == null, "second frog claimed an occupied lily");
    // A refused frog stays in the player's hands rather than being dropped.
    helper.assertTrue(second.getVehicle() == player, "refused frog was dropped instead of kept in hand");
    helper.succeed();
  }
}
