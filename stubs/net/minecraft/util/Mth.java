// Stand-in for Minecraft's math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Exact, unlike Minecraft's table-based approximation.
     */
    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }
}
