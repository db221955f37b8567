// Stand-in for Minecraft's block sound types (sounds are dropped here).
package net.minecraft.world.level.block;

public enum SoundType {
    LILY_PAD
}
