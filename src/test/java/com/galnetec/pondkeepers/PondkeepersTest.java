package com.galnetec.pondkeepers;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Stream;

import com.google.gson.JsonObject;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestFactory;

/**
 * The mod on the stand-in host: loading, its own game tests, and the jobs that those don't reach, each started from
 * the host's entry point.
 */
class PondkeepersTest {
    /**
     * Relative to each room, which absolutePos maps to world coordinates; lily() puts water at (5,
     * 0, 5), below it.
     */
    private static final BlockPos LILY = new BlockPos(5, 1, 5);
    /**
     * A ground block: frogs spawn at (2.5, 1, 2.5), right on top of it, and the set-down and
     * farmland checks click it.
     */
    private static final BlockPos SOIL = new BlockPos(2, 0, 2);
    /**
     * Shared by every game() call; it is created in start and stopped only in stop, after all
     * tests.
     */
    private static MinecraftServer server;
    /**
     * Next room index; game post-increments it, so the first call gets room 0 and no two calls
     * share a room.
     */
    private static int room;

    @BeforeAll
    static void start() {
        ModLoader.load(Pondkeepers.class, PondkeepersClient.class);
        server = new MinecraftServer();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /** Runs a test in a new room of the host's game-test runner. */
    static void game(Consumer<GameTestHelper> test) {
        // run returns null on success and the failure text otherwise, and assertNull shows that
        // text as its own message.
        String failure = GameTestRunner.run(server, room++, test);
        assertNull(failure, failure);
    }

    static ServerPlayer player(GameTestHelper h) {
        // Stands one block off in x and z from where frogs spawn, at (3.5, 1, 3.5) in the room.
        ServerPlayer player = h.makeMockServerPlayerInLevel();
        player.snapTo(h.absoluteVec(new Vec3(3.5, 1, 3.5)));
        return player;
    }

    static ItemStack snack() {
        return new ItemStack(ModRegistry.BUG_SNACK.get());
    }

    static String message(Player player) {
        // The player's last overlay message as plain text, which the mod's replies are checked
        // against.
        return player.getOverlayMessage().getString();
    }

    static void use(Player player, Entity target) {
        // Clicks the entity at its own position with the main hand, the route that feeding and
        // pick-up take.
        player.interactOn(target, MAIN_HAND, target.position());
    }

    static Frog frog(GameTestHelper h) {
        // Spawned at (2.5, 1, 2.5), straight above SOIL.
        return h.spawn(EntityTypes.FROG, new Vec3(2.5, 1, 2.5));
    }

    /** A frog fed and picked up by the player. */
    static Frog carried(GameTestHelper h, Player player) {
        // The first use feeds the snack and wins trust; the second, on the now trusting frog,
        // picks it up, so the player becomes its vehicle.
        Frog frog = frog(h);
        player.setItemInHand(MAIN_HAND, snack());
        use(player, frog);
        use(player, frog);
        assertSame(player, frog.getVehicle());
        return frog;
    }

    static void lily(GameTestHelper h, BlockPos pos) {
        // Water goes in first so the lily sits on water, as the item requires when a player places
        // it.
        h.setBlock(pos.below(), Blocks.WATER);
        h.setBlock(pos, ModRegistry.KEEPERS_LILY.get());
    }

    /** A frog carried by the player and posted on a new lily with a click. */
    static Frog posted(GameTestHelper h, ServerPlayer player) {
        lily(h, LILY);
        Frog frog = carried(h, player);
        // Clicking the lily's top with the frog carried is what posts it; getPost then gives the
        // lily's absolute position.
        player.useItemOn(MAIN_HAND, h.absolutePos(LILY), Direction.UP);
        assertEquals(h.absolutePos(LILY), FrogGuard.getPost(frog));
        return frog;
    }

    static boolean done(ServerPlayer player, String advancement) {
        // Advancements are looked up under the mod's namespace, so callers pass only the path,
        // e.g. feed_10_frogs.
        AdvancementHolder holder = server.getAdvancements().get(Identifier.fromNamespaceAndPath(Pondkeepers.MODID, advancement));
        return player.getAdvancements().getOrStartProgress(holder).isDone();
    }

    static int stat(ServerPlayer player, Identifier stat) {
        // Reads a custom stat by its id, e.g. ModRegistry.FROGS_FED.
        return player.getStats().getValue(Stats.CUSTOM.get(stat));
    }

    @Nested
    class Loading {
        private static Identifier id(String path) {
            return Identifier.fromNamespaceAndPath(Pondkeepers.MODID, path);
        }

        @Test
        void loadingRegistersTheModsContent() {
            // Loaded again here because the checks below read this loader's tabContents and
            // blockColors.
            ModLoader loader = ModLoader.load(Pondkeepers.class, PondkeepersClient.class);
            assertSame(ModRegistry.KEEPERS_LILY.get(), BuiltInRegistries.BLOCK.getValue(id("keepers_lily")));
            assertSame(ModRegistry.KEEPERS_LILY_ITEM.get(), BuiltInRegistries.ITEM.getValue(id("keepers_lily")));
            assertSame(ModRegistry.BUG_SNACK.get(), BuiltInRegistries.ITEM.getValue(id("bug_snack")));
            assertSame(ModRegistry.KEEPERS_LILY_BE.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id("keepers_lily")));
            // Set equality: exactly these three attachment types, so an extra one fails as well as
            // a missing one.
            assertEquals(Set.of(id("post"), id("trusts"), id("owner")), NeoForgeRegistries.ATTACHMENT_TYPES.keySet());
            assertSame(ModRegistry.KEEPER_TRIGGER.get(), BuiltInRegistries.TRIGGER_TYPES.getValue(id("frog_keeping")));
            List<Identifier> stats = new ArrayList<>();
            Stats.CUSTOM.forEach(stat -> stats.add(stat.value()));
            // containsAll rather than equality, so other custom stats in the registry don't fail
            // the check.
            assertTrue(stats.containsAll(List.of(ModRegistry.FROGS_FED.get(), ModRegistry.PESTS_EATEN.get())), "stats: " + stats);

            // List equality also pins the order: the lily item before the snack in the mod's own
            // tab.
            assertEquals(List.of(ModRegistry.KEEPERS_LILY_ITEM.get(), ModRegistry.BUG_SNACK.get()),
                    loader.tabContents.get(ResourceKey.create(Registries.CREATIVE_MODE_TAB, id(Pondkeepers.MODID))));
            assertEquals(List.of(ModRegistry.KEEPERS_LILY_ITEM.get()), loader.tabContents.get(CreativeModeTabs.FUNCTIONAL_BLOCKS));
            assertEquals(List.of(ModRegistry.BUG_SNACK.get()), loader.tabContents.get(CreativeModeTabs.TOOLS_AND_UTILITIES));
            // The count of registered test functions, each of which gameTests replays.
            assertEquals(15, BuiltInRegistries.TEST_FUNCTION.keySet().size());
        }

        @Test
        void clientTintsTheKeepersLily() {
            ModLoader loader = ModLoader.load(Pondkeepers.class, PondkeepersClient.class);
            // Tint index 0 of the lily's default state must give exactly this ARGB value from the
            // client's block colours.
            assertEquals(0xFF208030, loader.blockColors.getColor(ModRegistry.KEEPERS_LILY.get().defaultBlockState(), 0));
        }
    }

    /** The mod's own game tests, each reported by its name. */
    @TestFactory
    Stream<DynamicTest> gameTests() {
        // One dynamic test per registered id, named by its path; each runs through game, so it
        // gets its own room.
        return BuiltInRegistries.TEST_FUNCTION.keySet().stream().map(id -> DynamicTest.dynamicTest(id.path(),
                () -> game(BuiltInRegistries.TEST_FUNCTION.getValue(id))));
    }

    @Nested
    class KeepersLily {
        @Test
        void itemPlacesTheLilyOnWaterOnly() {
            game(h -> {
                ServerPlayer player = player(h);
                h.setBlock(LILY.below(), Blocks.WATER);
                player.setItemInHand(MAIN_HAND, new ItemStack(ModRegistry.KEEPERS_LILY_ITEM.get()));
                // The top of SOIL is not water, so nothing may appear above it.
                player.useItemOn(MAIN_HAND, h.absolutePos(SOIL), Direction.UP);
                h.assertBlockPresent(Blocks.AIR, SOIL.above());
                // Clicking the top of the water below LILY places the lily at LILY itself.
                player.useItemOn(MAIN_HAND, h.absolutePos(LILY.below()), Direction.UP);
                h.assertBlockPresent(ModRegistry.KEEPERS_LILY.get(), LILY);
                // Fetched only to check that the placed lily has its KeepersLilyBlockEntity.
                h.getBlockEntity(LILY, KeepersLilyBlockEntity.class);
                h.succeed();
            });
        }

        @Test
        void claimDrawsTheRingEveryFifthTickForSixtyTicks() {
            game(h -> {
                ServerLevel level = h.getLevel();
                posted(h, player(h));
                // An index into the level's particle log, so only motes from this claim onward are
                // counted.
                int before = level.particles.size();
                // The lily block's centre, where the ring is centred.
                double cx = h.absolutePos(LILY).getX() + 0.5;
                double cz = h.absolutePos(LILY).getZ() + 0.5;
                // Other rooms' lilies are 64 blocks or more away.
                Runnable check = () -> {
                    var ring = level.particles.subList(before, level.particles.size()).stream()
                            .filter(p -> p.type() == ParticleTypes.HAPPY_VILLAGER && Math.abs(p.x() - cx) < 32).toList();
                    // Every mote lies exactly 16 blocks from the lily's centre in the horizontal
                    // plane.
                    ring.forEach(p -> assertEquals(16.0, Math.hypot(p.x() - cx, p.z() - cz), 1e-6));
                    // One ring is 72 motes. At tick 1 one ring exists, so 72. A ring every fifth
                    // tick for sixty ticks makes 60 / 5 = 12 rings, or 12 × 72 = 864 by tick 60.
                    // The same 864 at tick 120 proves that drawing stopped.
                    assertEquals(h.getTick() < 5 ? 72 : 12 * 72, ring.size(), "motes at tick " + h.getTick());
                };
                h.runAfterDelay(1, check);
                h.runAfterDelay(60, check);
                h.runAfterDelay(120, () -> {
                    check.run();
                    h.succeed();
                });
            });
        }
    }

    @Nested
    class Carrying {
        @Test
        void feedingWinsTrustOnceAndKeepsTheSnackOtherwise() {
            game(h -> {
                ServerPlayer player = player(h);
                Frog frog = frog(h);
                player.setItemInHand(OFF_HAND, snack());
                // Feeding works from the off hand too, and outside creative the snack is used up.
                player.interactOn(frog, OFF_HAND, frog.position());
                assertTrue(FrogCarry.trusts(frog));
                assertTrue(player.getItemInHand(OFF_HAND).isEmpty());
                assertEquals("The frog trusts you now", message(player));

                // A second feeding of a trusting frog is refused, and the snack stays in hand.
                player.setItemInHand(MAIN_HAND, snack());
                use(player, frog);
                assertEquals("This frog already trusts you", message(player));
                assertFalse(player.getMainHandItem().isEmpty());

                Frog keeper = frog(h);
                // A post set directly marks the frog as on duty, and an on-duty frog refuses food
                // whatever its trust.
                keeper.setData(ModRegistry.FROG_POST, h.absolutePos(LILY));
                use(player, keeper);
                assertEquals("This frog is on duty and won't eat", message(player));
                assertFalse(player.getMainHandItem().isEmpty());

                // In creative, feeding still wins trust, but the snack is not used up.
                player.setGameMode(GameType.CREATIVE);
                Frog wild = frog(h);
                use(player, wild);
                assertTrue(FrogCarry.trusts(wild));
                assertFalse(player.getMainHandItem().isEmpty());
                h.succeed();
            });
        }

        @Test
        void tenthFeedingCountsAndGrantsFeedTenFrogs() {
            game(h -> {
                ServerPlayer player = player(h);
                for (int i = 1; i <= 10; i++) {
                    // Checked before each feeding, so the advancement must still be undone after
                    // nine feedings.
                    assertFalse(done(player, "feed_10_frogs"), "granted after " + (i - 1));
                    // A fresh snack and a fresh frog on each pass, so every use is a first feeding
                    // that counts.
                    player.setItemInHand(MAIN_HAND, snack());
                    use(player, frog(h));
                    assertEquals(i, stat(player, ModRegistry.FROGS_FED.get()));
                }
                assertTrue(done(player, "feed_10_frogs"));
                h.succeed();
            });
        }

        @Test
        void oneFrogAtATimeUnhurtUntilSetDown() {
            game(h -> {
                ServerPlayer player = player(h);
                Frog frog = carried(h, player);
                Frog second = frog(h);
                // Made trusting directly, so only the player's full hands stop the pick-up.
                second.setData(ModRegistry.FROG_TRUSTS, true);
                use(player, second);
                assertEquals("Your hands are full", message(player));
                assertFalse(second.isPassenger());

                // Another player's use must not take the frog away.
                use(h.makeMockPlayer(GameType.SURVIVAL), frog);
                assertSame(player, frog.getVehicle());

                // Killing a carried frog leaves it alive.
                frog.kill(h.getLevel());
                assertTrue(frog.isAlive());
                // A sneaking main-hand click on SOIL sets the frog down, and after that the kill
                // goes through.
                player.setShiftKeyDown(true);
                player.useItemOn(MAIN_HAND, h.absolutePos(SOIL), Direction.UP);
                frog.kill(h.getLevel());
                assertEquals(Entity.RemovalReason.KILLED, frog.getRemovalReason());
                h.succeed();
            });
        }

        @Test
        void sneakClickWithEmptyMainHandSetsTheFrogDown() {
            game(h -> {
                ServerPlayer player = player(h);
                Frog frog = carried(h, player);
                BlockPos clicked = h.absolutePos(SOIL);
                // Three clicks that are not set-downs: not sneaking, sneaking with the off hand,
                // and sneaking with a snack in the main hand.
                player.useItemOn(MAIN_HAND, clicked, Direction.UP);
                player.setShiftKeyDown(true);
                player.useItemOn(OFF_HAND, clicked, Direction.UP);
                player.setItemInHand(MAIN_HAND, snack());
                player.useItemOn(MAIN_HAND, clicked, Direction.UP);
                assertSame(player, frog.getVehicle(), "a click that isn't a set-down dropped the frog");

                player.setItemInHand(MAIN_HAND, ItemStack.EMPTY);
                // A set-down lands beside the clicked face. NORTH is z - 1, so the frog stands at
                // that block's centre: x + 0.5, and z - 1 + 0.5 = z - 0.5.
                player.useItemOn(MAIN_HAND, clicked, Direction.NORTH);
                assertFalse(frog.isPassenger());
                assertEquals(clicked.getX() + 0.5, frog.getX());
                assertEquals(clicked.getZ() - 0.5, frog.getZ());
                assertEquals("You set the frog down", message(player));

                Frog other = carried(h, player);
                // Still sneaking, and carried's feeding has used up the snack; with no face given,
                // the frog lands on top of the clicked block, at y + 1.
                player.useItemOn(MAIN_HAND, clicked, null);
                assertEquals(clicked.getY() + 1, other.getY());
                h.succeed();
            });
        }

        @Test
        void clickOnALilyPostsTheFrogUnlessItHasAKeeper() {
            game(h -> {
                // The first player's frog becomes this lily's keeper.
                posted(h, player(h));
                ServerPlayer other = player(h);
                Frog refused = carried(h, other);
                other.setItemInHand(MAIN_HAND, snack());
                // A second carried frog clicked onto the same lily is refused and stays on its
                // player.
                other.useItemOn(MAIN_HAND, h.absolutePos(LILY), Direction.UP);
                assertEquals("This lily already has a keeper", message(other));
                assertSame(other, refused.getVehicle());
                h.succeed();
            });
        }
    }

    @Nested
    class Guard {
        @Test
        void keeperIsFetchedHomeAndReleasedByALilyNamingAnotherFrog() {
            game(h -> {
                Frog frog = posted(h, player(h));
                // Moved 50 blocks east of the lily (55.5 against 5.5), while it keeps its post.
                frog.snapTo(h.absoluteVec(new Vec3(55.5, 1, 5.5)));
                h.runAfterDelay(20, () -> {
                    // Within 20 ticks the keeper must be back within one block of the lily's top.
                    assertTrue(frog.position().distanceTo(h.absoluteVec(new Vec3(5.5, 1, 5.5))) < 1, "away at " + frog.position());
                    // Naming a random UUID as keeper makes the lily point at another frog.
                    h.getBlockEntity(LILY, KeepersLilyBlockEntity.class).setKeeper(UUID.randomUUID());
                });
                // By tick 41, 21 ticks after the lily is renamed, the frog has lost both its post
                // and its trust.
                h.runAfterDelay(41, () -> {
                    assertNull(FrogGuard.getPost(frog));
                    assertFalse(FrogCarry.trusts(frog));
                    h.succeed();
                });
            });
        }

        /**
         * The shared body of the two tests below; it is not a test itself.
         */
        void silverfishEaten(boolean ownerOnline) {
            game(h -> {
                ServerPlayer owner = player(h);
                posted(h, owner);
                if (!ownerOnline) {
                    // Removing the owner from the player list takes them offline while the frog
                    // keeps guarding.
                    server.getPlayerList().remove(owner);
                }
                Silverfish pest = h.spawn(EntityTypes.SILVERFISH, new Vec3(2.5, 1, 2.5));
                // With no AI the silverfish stays where it spawned, above SOIL and near the posted
                // frog.
                pest.setNoAi(true);
                // succeedWhen retries until the silverfish is dead. The owner's stat and
                // advancement must then match: 1 and done when online, 0 and not done when
                // offline.
                h.succeedWhen(() -> {
                    h.assertTrue(!pest.isAlive(), "silverfish not eaten");
                    assertEquals(ownerOnline ? 1 : 0, stat(owner, ModRegistry.PESTS_EATEN.get()));
                    assertEquals(ownerOnline, done(owner, "eat_silverfish"));
                });
            });
        }

        @Test
        void onlineOwnerIsCreditedWithTheMeal() {
            silverfishEaten(true);
        }

        @Test
        void offlineOwnerGetsNothing() {
            silverfishEaten(false);
        }
    }

    @Nested
    class Lilies {
        @Test
        void aLilyWithoutAKeeperProtectsNoFarmland() {
            game(h -> {
                // A lily with no frog posted on it.
                lily(h, LILY);
                h.setBlock(SOIL, Blocks.FARMLAND);
                Cow cow = h.spawn(EntityTypes.COW, new Vec3(2.5, 1, 2.5));
                BlockPos soil = h.absolutePos(SOIL);
                // A cow falling 10 blocks onto the farmland must turn it to dirt, which shows that
                // the bare lily protects nothing.
                Blocks.FARMLAND.fallOn(h.getLevel(), h.getLevel().getBlockState(soil), soil, cow, 10.0);
                h.assertBlockPresent(Blocks.DIRT, SOIL);
                h.succeed();
            });
        }

        @Test
        void serverStopForgetsTheLilies() {
            // A server of its own, so stopping it mid-test leaves the shared one running.
            MinecraftServer first = new MinecraftServer();
            assertNull(GameTestRunner.run(first, 0, h -> {
                posted(h, player(h));
                BlockPos soil = h.absolutePos(SOIL);
                // While the lily has a keeper, SOIL is protected; stopping the server must clear
                // that.
                assertTrue(LilyIndex.isProtected(h.getLevel(), soil));
                first.stop();
                assertFalse(LilyIndex.isProtected(h.getLevel(), soil));
                h.succeed();
            }));
        }
    }

    @Nested
    class Saving {
        @Test
        void keepingSurvivesASaveAndReload() {
            BlockPos emptyLily = new BlockPos(9, 1, 9);
            MinecraftServer first = new MinecraftServer();
            // Holds, in order, the frog's UUID, the owner's UUID, the lily's absolute position and
            // the save. An array is used because the lambda can only write into an effectively
            // final variable.
            Object[] saved = new Object[4];
            assertNull(GameTestRunner.run(first, 0, h -> {
                ServerPlayer owner = player(h);
                saved[0] = posted(h, owner).getUUID();
                saved[1] = owner.getUUID();
                // A second lily that never gets a keeper, to check that it reloads without one.
                lily(h, emptyLily);
                saved[2] = h.absolutePos(LILY);
                saved[3] = first.save();
                h.succeed();
            }));
            first.stop();

            // Built from the first server's save. Both runs use room 0, so the absolute position
            // saved earlier matches this room's LILY.
            MinecraftServer second = new MinecraftServer((JsonObject) saved[3]);
            assertNull(GameTestRunner.run(second, 0, h -> {
                // The keeper id, the frog's post, trust and owner, and the roster's count must all
                // come back from the save.
                assertEquals(saved[0], h.getBlockEntity(LILY, KeepersLilyBlockEntity.class).getKeeperId());
                assertFalse(h.getBlockEntity(emptyLily, KeepersLilyBlockEntity.class).hasKeeperId());
                Frog frog = (Frog) h.getLevel().getEntity((UUID) saved[0]);
                assertEquals(saved[2], FrogGuard.getPost(frog));
                assertTrue(frog.getData(ModRegistry.FROG_TRUSTS));
                assertEquals(saved[1], frog.getData(ModRegistry.FROG_OWNER));
                assertEquals(1, KeeperRoster.get(second).count((UUID) saved[1]));
                // The reloaded keeper must still guard and eat a pest.
                Silverfish pest = h.spawn(EntityTypes.SILVERFISH, new Vec3(2.5, 1, 2.5));
                pest.setNoAi(true);
                h.succeedWhen(() -> h.assertTrue(!pest.isAlive(), "silverfish not eaten after the reload"));
            }));
            second.stop();
        }
    }
}
