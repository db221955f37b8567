// Stand-in for Minecraft's UUID codecs: a UUID is saved as its string form.
package net.minecraft.core;

import java.util.*;

import com.mojang.serialization.*;

public final class UUIDUtil {
    public static final Codec<UUID> STRING_CODEC = Codec.STRING.xmap(UUID::fromString, UUID::toString);
    /**
     * This stub stores a UUID as a string; Minecraft's CODEC writes it as four ints.
     */
    public static final Codec<UUID> CODEC = STRING_CODEC;
    public static final Codec<Set<UUID>> CODEC_SET = Codec.set(CODEC);

    private UUIDUtil() {
    }
}
