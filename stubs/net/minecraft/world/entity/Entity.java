// Stand-in for Minecraft's Entity: position, plain physics, riding, removal and data attachments.
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.*;

import com.google.gson.*;

import javax.annotation.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.attachment.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.tick.*;
import net.neoforged.neoforge.registries.*;

public abstract class Entity {
    private static final double GRAVITY = 0.08;

    private final EntityType<?> type;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = new Vec3(0, 0, 0);
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private float yRot;
    private boolean onGround;
    @Nullable
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    @Nullable
    private RemovalReason removalReason;
    @Nullable
    private Component customName;
    private Pose pose = Pose.STANDING;
    private final Random random = new Random();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    /** Set when the velocity changed outside physics; there is no client to send it to. */
    public boolean hurtMarked;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Holder<EntityType<?>> typeHolder() {
        return BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(type);
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public double getEyeY() {
        return position.y + getBbHeight() * 0.85;
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0;
        return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + getBbHeight(), getZ() + half);
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        snapTo(new Vec3(x, y, z));
        this.yRot = yRot;
    }

    public void snapTo(Vec3 position) {
        this.position = position;
    }

    public void teleportTo(double x, double y, double z) {
        snapTo(new Vec3(x, y, z));
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public boolean onGround() {
        return onGround;
    }

    /**
     * Only the block containing the feet is checked, and only for the water block itself;
     * Minecraft checks water touching the whole bounding box.
     */
    public boolean isInWater() {
        return level.getBlockState(BlockPos.containing(getX(), getY(), getZ())).is(Blocks.WATER);
    }

    public double distanceToSqr(Entity other) {
        return position.vectorTo(other.position).lengthSqr();
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public Random getRandom() {
        return random;
    }

    public Pose getPose() {
        return pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    public void setCustomName(@Nullable Component name) {
        customName = name;
    }

    @Nullable
    public Entity getVehicle() {
        return vehicle;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    /**
     * The force and event arguments are ignored and only riding oneself is refused; Minecraft also
     * asks whether this entity may ride and whether the vehicle accepts it.
     */
    public boolean startRiding(Entity vehicle, boolean force, boolean sendEventAndTriggers) {
        if (vehicle == this) {
            return false;
        }
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public boolean isAlive() {
        return removalReason == null;
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    @Nullable
    public RemovalReason getRemovalReason() {
        return removalReason;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    protected void remove(RemovalReason reason) {
        removalReason = reason;
        stopRiding();
        getPassengers().forEach(Entity::stopRiding);
    }

    public enum RemovalReason {
        KILLED, DISCARDED
    }

    public <T> boolean hasData(Supplier<AttachmentType<T>> type) {
        return attachments.containsKey(type.get());
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), t -> t.defaultValue().get());
    }

    public <T> void setData(Supplier<AttachmentType<T>> type, T value) {
        attachments.put(type.get(), value);
    }

    public <T> void removeData(Supplier<AttachmentType<T>> type) {
        attachments.remove(type.get());
    }

    /** Saves the type, id, position and the attachments that have a codec. */
    public JsonObject save() {
        // Saves to a Gson JsonObject, whereas Minecraft saves entities as NBT.
        JsonObject json = new JsonObject();
        json.addProperty("type", BuiltInRegistries.ENTITY_TYPE.getKey(type).toString());
        json.addProperty("uuid", uuid.toString());
        JsonArray pos = new JsonArray();
        pos.add(getX());
        pos.add(getY());
        pos.add(getZ());
        json.add("pos", pos);
        JsonObject data = new JsonObject();
        attachments.forEach((attachment, value) -> {
            if (attachment.serializer() != null) {
                data.add(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(attachment).toString(), write(attachment, value));
            }
        });
        json.add("attachments", data);
        return json;
    }

    @SuppressWarnings("unchecked")
    private static <T> JsonObject write(AttachmentType<T> attachment, Object value) {
        JsonObject json = new JsonObject();
        attachment.serializer().encode((T) value, json);
        return json;
    }

    public void load(JsonObject json) {
        uuid = UUID.fromString(json.get("uuid").getAsString());
        JsonArray pos = json.getAsJsonArray("pos");
        position = new Vec3(pos.get(0).getAsDouble(), pos.get(1).getAsDouble(), pos.get(2).getAsDouble());
        json.getAsJsonObject("attachments").entrySet().forEach(e -> {
            AttachmentType<?> attachment = NeoForgeRegistries.ATTACHMENT_TYPES.getValue(Identifier.parse(e.getKey()));
            attachments.put(attachment, attachment.serializer().decode(e.getValue().getAsJsonObject()));
        });
    }

    /**
     * Only the Post tick event is posted, where NeoForge also posts a cancellable Pre event; a
     * passenger sits on the vehicle raised by the vehicle's full height, not at Minecraft's
     * per-type riding point.
     */
    public void tick() {
        if (vehicle != null) {
            position = vehicle.position.add(0, vehicle.getBbHeight(), 0);
        } else {
            travel();
        }
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(this));
    }

    /**
     * Collision looks only at the one block containing the next position, with no horizontal
     * blocking; a solid block stops a fall at its top, a lily pad at WaterlilyBlock.TOP, and any
     * other block gives NaN, so onGround stays false; Minecraft collides the whole box with every
     * block shape.
     */
    protected void travel() {
        double dy = deltaMovement.y - GRAVITY;
        Vec3 next = position.add(deltaMovement.x, dy, deltaMovement.z);
        BlockPos at = BlockPos.containing(next.x, next.y, next.z);
        Block block = level.getBlockState(at).getBlock();
        double top = at.getY() + (block instanceof WaterlilyBlock ? WaterlilyBlock.TOP : block.isSolid() ? 1.0 : Double.NaN);
        onGround = dy <= 0 && next.y <= top;
        if (onGround) {
            next = new Vec3(next.x, top, next.z);
            dy = 0;
        }
        position = next;
        double drag = onGround ? 0.546 : 0.91;
        deltaMovement = new Vec3(deltaMovement.x * drag, dy * 0.98, deltaMovement.z * drag);
    }
}
