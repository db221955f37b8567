// Stand-in for Minecraft's GameTestHelper: one test's room, with relative positions, assertions and scheduling.
package net.minecraft.gametest.framework;

import java.util.*;

import javax.annotation.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.phys.*;

public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    private final List<Entity> spawned = new ArrayList<>();
    private final List<Scheduled> scheduled = new ArrayList<>();
    @Nullable
    private Runnable successCheck;
    @Nullable
    private String lastCheckFailure;
    private boolean succeeded;
    private long tick;

    private record Scheduled(long at, Runnable task) {
    }

    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public long getTick() {
        return tick;
    }

    /**
     * This only adds the room's origin; Minecraft's GameTestHelper also applies the test
     * structure's rotation.
     */
    public BlockPos absolutePos(BlockPos relative) {
        return origin.offset(relative.getX(), relative.getY(), relative.getZ());
    }

    public Vec3 absoluteVec(Vec3 relative) {
        return relative.add(origin.getX(), origin.getY(), origin.getZ());
    }

    public void setBlock(BlockPos pos, Block block) {
        level.setBlockAndUpdate(absolutePos(pos), block.defaultBlockState());
    }

    public void destroyBlock(BlockPos pos) {
        level.destroyBlock(absolutePos(pos), false);
    }

    public <T extends Entity> T spawn(EntityType<T> type, Vec3 pos) {
        T entity = type.create(level);
        entity.snapTo(absoluteVec(pos));
        level.addFreshEntity(entity);
        spawned.add(entity);
        return entity;
    }

    public Player makeMockPlayer(GameType mode) {
        Player player = new Player(level);
        player.snapTo(absoluteVec(new Vec3(0.5, 1, 0.5)));
        player.setGameMode(mode);
        return player;
    }

    public ServerPlayer makeMockServerPlayerInLevel() {
        ServerPlayer player = new ServerPlayer(level.getServer(), level);
        player.snapTo(absoluteVec(new Vec3(0.5, 1, 0.5)));
        level.addFreshEntity(player);
        level.getServer().getPlayerList().placeNewPlayer(player);
        spawned.add(player);
        return player;
    }

    public void assertTrue(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public void assertBlockPresent(Block block, BlockPos pos) {
        assertTrue(level.getBlockState(absolutePos(pos)).is(block), "expected " + BuiltInRegistries.BLOCK.getKey(block) + " at " + pos);
    }

    public <T extends BlockEntity> T getBlockEntity(BlockPos pos, Class<T> type) {
        BlockEntity blockEntity = level.getBlockEntity(absolutePos(pos));
        assertTrue(type.isInstance(blockEntity), "expected a " + type.getSimpleName() + " at " + pos);
        return type.cast(blockEntity);
    }

    public void succeed() {
        succeeded = true;
    }

    public void succeedWhen(Runnable checks) {
        successCheck = checks;
    }

    public void runAfterDelay(long ticks, Runnable task) {
        scheduled.add(new Scheduled(tick + ticks, task));
    }

    boolean hasSucceeded() {
        return succeeded;
    }

    @Nullable
    String lastCheckFailure() {
        return lastCheckFailure;
    }

    void tick() {
        tick++;
        for (Scheduled task : List.copyOf(scheduled)) {
            if (task.at() <= tick) {
                scheduled.remove(task);
                task.task().run();
            }
        }
        if (successCheck != null && !succeeded) {
            try {
                successCheck.run();
                succeeded = true;
            } catch (RuntimeException e) {
                lastCheckFailure = e.getMessage();
            }
        }
    }

    void cleanUp() {
        for (Entity entity : spawned) {
            entity.discard();
            if (entity instanceof ServerPlayer player) {
                level.getServer().getPlayerList().remove(player);
            }
        }
    }
}
