// Stand-in for Minecraft's sound events (sounds are dropped here).
package net.minecraft.sounds;

public enum SoundEvents {
    FROG_AMBIENT, FROG_EAT, FROG_LONG_JUMP, FROG_TONGUE
}
