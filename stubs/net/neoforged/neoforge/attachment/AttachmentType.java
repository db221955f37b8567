// Stand-in for NeoForge's AttachmentType: a default value, and the codec that saving uses, if any.
package net.neoforged.neoforge.attachment;

import java.util.function.*;

import javax.annotation.*;

import com.mojang.serialization.*;

/**
 * Keeps only a default and codec, without NeoForge's copy-on-death or sync options.
 */
public record AttachmentType<T>(Supplier<T> defaultValue, @Nullable MapCodec<T> serializer) {

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    public static final class Builder<T> {
        private final Supplier<T> defaultValue;
        @Nullable
        private MapCodec<T> serializer;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Builder<T> serialize(MapCodec<T> codec) {
            serializer = codec;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(defaultValue, serializer);
        }
    }
}
