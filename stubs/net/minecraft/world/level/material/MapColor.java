// Stand-in for Minecraft's map colours (nothing draws maps here).
package net.minecraft.world.level.material;

public enum MapColor {
    PLANT
}
