// Stand-in for Minecraft's BlockPos: an immutable block position.
package net.minecraft.core;

import com.google.gson.*;
import com.mojang.serialization.*;

import net.minecraft.util.*;

public record BlockPos(int x, int y, int z) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    public static final Codec<BlockPos> CODEC = Codec.of(json -> {
        JsonArray a = json.getAsJsonArray();
        return new BlockPos(a.get(0).getAsInt(), a.get(1).getAsInt(), a.get(2).getAsInt());
    }, pos -> {
        JsonArray a = new JsonArray();
        a.add(pos.x);
        a.add(pos.y);
        a.add(pos.z);
        return a;
    });

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    /**
     * Returns this because the record is final, so unlike Minecraft's BlockPos there is no mutable
     * subclass whose immutable() would copy.
     */
    public BlockPos immutable() {
        return this;
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos above() {
        return above(1);
    }

    public BlockPos above(int n) {
        return offset(0, n, 0);
    }

    public BlockPos below() {
        return offset(0, -1, 0);
    }

    public BlockPos relative(Direction direction) {
        return offset(direction.stepX, direction.stepY, direction.stepZ);
    }
}
