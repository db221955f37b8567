// Stand-in for Minecraft's piston push reactions (there are no pistons here).
package net.minecraft.world.level.material;

public enum PushReaction {
    BLOCK
}
