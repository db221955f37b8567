// Stand-in for Minecraft's ServerLevel: the level's entities, ticking, particles (kept in a list) and saved data.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.*;

import javax.annotation.*;

import com.google.gson.*;

import net.minecraft.core.*;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.*;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final DimensionDataStorage dataStorage;
    public final List<SentParticles> particles = new ArrayList<>();

    /** A level read from a save, or new from an empty object. */
    public ServerLevel(MinecraftServer server, JsonObject save) {
        super(OVERWORLD);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(save.has("data") ? save.getAsJsonObject("data") : new JsonObject());
        for (JsonElement element : list(save, "blocks")) {
            JsonObject block = element.getAsJsonObject();
            BlockPos pos = BlockPos.CODEC.decode(block.get("pos"));
            setBlockAndUpdate(pos, BuiltInRegistries.BLOCK.getValue(Identifier.parse(block.get("block").getAsString())).defaultBlockState());
            if (block.has("data")) {
                getBlockEntity(pos).loadWithComponents(new ValueInput(block.getAsJsonObject("data")));
            }
        }
        for (JsonElement element : list(save, "entities")) {
            Identifier type = Identifier.parse(element.getAsJsonObject().get("type").getAsString());
            Entity entity = BuiltInRegistries.ENTITY_TYPE.getValue(type).create(this);
            entity.load(element.getAsJsonObject());
            addFreshEntity(entity);
        }
    }

    private static JsonArray list(JsonObject save, String key) {
        return save.has(key) ? save.getAsJsonArray(key) : new JsonArray();
    }

    public JsonObject save() {
        JsonArray blockList = new JsonArray();
        blocks.forEach((pos, state) -> {
            JsonObject block = new JsonObject();
            block.add("pos", BlockPos.CODEC.encode(pos));
            block.addProperty("block", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
            BlockEntity blockEntity = blockEntities.get(pos);
            if (blockEntity != null) {
                JsonObject data = new JsonObject();
                blockEntity.saveWithoutMetadata(new ValueOutput(data));
                block.add("data", data);
            }
            blockList.add(block);
        });
        JsonArray entityList = new JsonArray();
        entities.values().stream().filter(e -> !e.isRemoved() && !(e instanceof Player)).forEach(e -> entityList.add(e.save()));
        JsonObject save = new JsonObject();
        save.add("blocks", blockList);
        save.add("entities", entityList);
        save.add("data", dataStorage.save());
        return save;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public void addFreshEntity(Entity entity) {
        // A second entity with the same UUID replaces the first here, whereas Minecraft refuses it
        // and returns false.
        entities.put(entity.getUUID(), entity);
    }

    @Nullable
    public Entity getEntity(UUID id) {
        Entity entity = entities.get(id);
        return entity == null || entity.isRemoved() ? null : entity;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(box)
                    && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public void sendParticles(ParticleTypes type, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        // This keeps only the type, position and count, ignores the spread and speed, and sends
        // nothing to players as Minecraft does.
        particles.add(new SentParticles(type, x, y, z, count));
    }

    /** Sounds are dropped: there is no client. */
    public void playSound(@Nullable Player except, Entity source, SoundEvents sound, SoundSource category,
            float volume, float pitch) {
    }

    /**
     * Only block entities and entities tick here, block entities first; Minecraft also ticks time,
     * weather and chunks, and ticks entities before block entities.
     */
    public void tick() {
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            if (blockEntities.get(blockEntity.getBlockPos()) == blockEntity) {
                tickBlockEntity(blockEntity, blockEntity.getType());
            }
        }
        for (Entity entity : List.copyOf(entities.values())) {
            if (!entity.isRemoved()) {
                // Passengers tick here like any other entity, whereas Minecraft ticks them through
                // their vehicle with rideTick.
                entity.tick();
            }
        }
        entities.values().removeIf(Entity::isRemoved);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(BlockEntity blockEntity, BlockEntityType<T> type) {
        if (blockEntity.getBlockState().getBlock() instanceof EntityBlock block) {
            BlockEntityTicker<T> ticker = block.getTicker(this, blockEntity.getBlockState(), type);
            if (ticker != null) {
                ticker.tick(this, blockEntity.getBlockPos(), blockEntity.getBlockState(), (T) blockEntity);
            }
        }
    }

    public record SentParticles(ParticleTypes type, double x, double y, double z, int count) {
    }
}
