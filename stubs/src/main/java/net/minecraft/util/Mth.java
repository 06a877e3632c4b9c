// Stand-in for Minecraft's Mth: the math helpers the mod calls.
package net.minecraft.util;

/**
 * atan2 here is Java's exact Math.atan2, while the game's Mth.atan2 uses a lookup-table
 * approximation, so results can differ slightly.
 */
public final class Mth {
    public static final float PI = (float) Math.PI;
    public static final float DEG_TO_RAD = PI / 180.0F;
    public static final float RAD_TO_DEG = 180.0F / PI;

    public static float clamp(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }

    public static double clamp(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }

    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    public static double square(double value) {
        return value * value;
    }

    public static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    public static float approachDegrees(float current, float target, float step) {
        float delta = wrapDegrees(target - current);
        return current + clamp(delta, -step, step);
    }
}
