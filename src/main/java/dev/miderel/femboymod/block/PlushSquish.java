/*
 * Models plush squish as a damped spring. scaleY turns a Kind's parameters and an age in ticks
 * into a vertical factor, and scaleXZ derives the matching horizontal factor.
 */
package dev.miderel.femboymod.block;

import org.jetbrains.annotations.Nullable;

/**
 * Shared spring model for plush squish feedback.
 */
public final class PlushSquish {

    public enum Kind {
        CLICK(12.0F, 0.65F, 2.8F, 1.5F),
        PLACE(10.0F, 0.42F, 2.8F, 1.5F);

        private final float durationTicks;
        private final float amplitude;
        private final float decay;
        private final float cycles;

        Kind(float durationTicks, float amplitude, float decay, float cycles) {
            this.durationTicks = durationTicks;
            this.amplitude = amplitude;
            this.decay = decay;
            this.cycles = cycles;
        }

        public float durationTicks() {
            return durationTicks;
        }
    }

    private static final float MIN_SCALE_Y = 0.4F;
    private static final float MAX_SCALE_Y = 1.4F;
    private static final float MIN_SQRT_INPUT = 0.25F;

    private PlushSquish() {
    }

    /** Vertical squash/stretch factor at the given age; 1.0 = rest. Null/expired triggers: 1.0. */
    public static float scaleY(@Nullable Kind kind, float ageTicks) {
        if (kind == null || ageTicks <= 0.0F || ageTicks >= kind.durationTicks) {
            return 1.0F;
        }
        // t runs from 0 to 1 over the duration. The exponential and (1 - t) terms both fade the
        // sine, so the wave reaches zero at the end.
        float t = ageTicks / kind.durationTicks;
        double wave = Math.exp(-kind.decay * t) * (1.0 - t)
                * Math.sin(t * kind.cycles * 2.0 * Math.PI);
        // For CLICK at age 3: t = 0.25, wave ≈ 0.497 × 0.75 × 0.707 ≈ 0.263, so y ≈ 0.83.
        float y = (float) (1.0 - kind.amplitude * wave);
        return Math.clamp(y, MIN_SCALE_Y, MAX_SCALE_Y);
    }

    /** Volume-preserving horizontal factor for a given vertical; 1.0 when squish is inactive. */
    public static float scaleXZ(float scaleY) {
        if (scaleY == 1.0F) {
            return 1.0F;
        }
        // y = 0.83 gives about 1.10. The 0.25 floor caps the result at 2.
        return (float) (1.0 / Math.sqrt(Math.max(MIN_SQRT_INPUT, scaleY)));
    }
}
