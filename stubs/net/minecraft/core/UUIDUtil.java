// Stand-in for Minecraft's UUID codecs: a UUID is saved as its string form.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.Set;
import java.util.UUID;

public final class UUIDUtil {
    public static final Codec<UUID> STRING_CODEC = Codec.STRING.xmap(UUID::fromString, UUID::toString);
    public static final Codec<UUID> CODEC = STRING_CODEC;
    public static final Codec<Set<UUID>> CODEC_SET = Codec.set(CODEC);

    private UUIDUtil() {
    }
}
