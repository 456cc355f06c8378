// Stand-in for Minecraft's Mth, written from the mod's calls.
package net.minecraft.util;

public class Mth {
    public static int randomBetweenInclusive(RandomSource random, int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
