// Stand-in for Minecraft's GameTestHelper: one test's room, with relative positions, assertions and scheduling.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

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

    /** A player that is not in the level, standing at the room's corner. */
    public Player makeMockPlayer(GameType mode) {
        Player player = new Player(level);
        player.snapTo(absoluteVec(new Vec3(0.5, 1, 0.5)));
        player.setGameMode(mode);
        return player;
    }

    /** A server player in the level and online, standing at the room's corner. */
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
        assertTrue(level.getBlockState(absolutePos(pos)).is(block), "expected " + block + " at " + pos);
    }

    public <T extends BlockEntity> T getBlockEntity(BlockPos pos, Class<T> type) {
        BlockEntity blockEntity = level.getBlockEntity(absolutePos(pos));
        assertTrue(type.isInstance(blockEntity), "expected a " + type.getSimpleName() + " at " + pos);
        return type.cast(blockEntity);
    }

    public void succeed() {
        succeeded = true;
    }

    /** The checks are tried every tick until they pass. */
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

    /** One tick of the test: runs what is due, then tries the success checks. */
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

    /** Removes what the test put in the level. */
    void cleanUp() {
        for (Entity entity : spawned) {
            entity.discard();
            if (entity instanceof ServerPlayer player) {
                level.getServer().getPlayerList().remove(player);
            }
        }
    }
}
