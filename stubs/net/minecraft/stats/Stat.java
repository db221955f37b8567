// Stand-in for Minecraft's Stat: one value of a stat type, with its formatter.
package net.minecraft.stats;

public record Stat<T>(T value, StatFormatter formatter) {
}
