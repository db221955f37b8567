// Stand-in for Minecraft's heightmaps; the level answers from its blocks.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {
    }

    public enum Types {
        MOTION_BLOCKING
    }
}
