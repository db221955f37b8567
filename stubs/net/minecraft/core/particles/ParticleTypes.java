// Stand-in for Minecraft's particle types; the host keeps particles that are sent in a list (there is no client).
package net.minecraft.core.particles;

public enum ParticleTypes {
    HEART, HAPPY_VILLAGER
}
