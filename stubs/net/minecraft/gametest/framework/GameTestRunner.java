// Stand-in for Minecraft's game test runner: runs the TEST_FUNCTION registry's tests, each in a room of its own.
package net.minecraft.gametest.framework;

import java.util.function.*;

import javax.annotation.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.block.*;

public final class GameTestRunner {
    /**
     * Every test gets this same timeout, whereas in Minecraft each test sets its own.
     */
    public static final int TIMEOUT_TICKS = 200;
    private static final int ROOM_SPACING = 64;
    private static final int ROOM_SIZE = 16;

    private GameTestRunner() {
    }

    /** Runs one test in room number {@code room}; returns null if it passed, else why it failed. */
    @Nullable
    public static String run(MinecraftServer server, int room, Consumer<GameTestHelper> test) {
        ServerLevel level = server.overworld();
        BlockPos origin = new BlockPos(room * ROOM_SPACING, 0, 0);
        // Each room starts as a flat grass floor, whereas Minecraft builds the test's structure
        // template.
        for (int x = 0; x < ROOM_SIZE; x++) {
            for (int z = 0; z < ROOM_SIZE; z++) {
                level.setBlockAndUpdate(origin.offset(x, -1, z), Blocks.DIRT.defaultBlockState());
                level.setBlockAndUpdate(origin.offset(x, 0, z), Blocks.GRASS_BLOCK.defaultBlockState());
            }
        }
        GameTestHelper helper = new GameTestHelper(level, origin);
        try {
            test.accept(helper);
            while (!helper.hasSucceeded()) {
                if (helper.getTick() >= TIMEOUT_TICKS) {
                    return "timed out after " + TIMEOUT_TICKS + " ticks"
                            + (helper.lastCheckFailure() == null ? "" : ": " + helper.lastCheckFailure());
                }
                level.tick();
                helper.tick();
            }
            return null;
        } catch (RuntimeException e) {
            return e.getMessage() == null ? e.toString() : e.getMessage();
        } finally {
            helper.cleanUp();
        }
    }

    public static int runAll(MinecraftServer server) {
        int room = 0;
        int failed = 0;
        for (Identifier id : BuiltInRegistries.TEST_FUNCTION.keySet()) {
            String failure = run(server, room++, BuiltInRegistries.TEST_FUNCTION.getValue(id));
            System.out.println(id + ": " + (failure == null ? "passed" : "FAILED: " + failure));
            failed += failure == null ? 0 : 1;
        }
        System.out.println((room - failed) + " passed, " + failed + " failed");
        return failed;
    }
}
