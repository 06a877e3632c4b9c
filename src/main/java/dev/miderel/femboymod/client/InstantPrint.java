/*
 * Per-pixel helpers for drawing anti-aliased rounded rectangles: distance gives a signed distance,
 * coverage, edge and shadow turn it into a weight or faded colour, and mix, over and withAlpha
 * combine packed ARGB ints.
 */
package dev.miderel.femboymod.client;

final class InstantPrint {
    private InstantPrint() {}

    // Signed distance from a point to a rounded rectangle; negative inside.
    static float distance(float px, float py, float x, float y, float w, float h, float radius) {
        float halfW = w / 2f;
        float halfH = h / 2f;
        // q is the offset past an inner box shrunk by radius, e.g. x=0, w=10, radius=2, px=5 gives
        // qx=0-3=-3.
        float qx = Math.abs(px - x - halfW) - (halfW - radius);
        float qy = Math.abs(py - y - halfH) - (halfH - radius);
        float outX = Math.max(qx, 0f);
        float outY = Math.max(qy, 0f);
        return (float) Math.sqrt(outX * outX + outY * outY) + Math.min(Math.max(qx, qy), 0f) - radius;
    }

    // Anti-aliased pixel coverage for a signed distance.
    static float coverage(float distance) {
        // Distance 0 on the edge gives 0.5; one-pixel ramp from -0.5 (1) to 0.5 (0).
        return clamp(0.5f - distance);
    }

    static float edge(float distance, float width) {
        // Inside ramp: distance 0 gives 1, -width/2 gives 0.5, -width or deeper gives 0.
        return clamp(1f + distance / width);
    }

    // Shadow colour whose alpha fades quadratically over the blur distance.
    static int shadow(float distance, float blur, int color, float maxAlpha) {
        // Distance blur/2 gives fade 0.5, so alpha is maxAlpha*0.25.
        float fade = 1f - clamp(distance / blur);
        return withAlpha(color, maxAlpha * fade * fade);
    }

    static int mix(int from, int to, float t) {
        // Unsigned shift keeps alpha 0 to 255.
        int a = lerp(from >>> 24, to >>> 24, t);
        int r = lerp((from >> 16) & 0xff, (to >> 16) & 0xff, t);
        int g = lerp((from >> 8) & 0xff, (to >> 8) & 0xff, t);
        int b = lerp(from & 0xff, to & 0xff, t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    // Alpha-composites top (scaled by alpha) over bottom.
    static int over(int top, float alpha, int bottom) {
        float topA = (top >>> 24) / 255f * clamp(alpha);
        float bottomA = (bottom >>> 24) / 255f;
        float outA = topA + bottomA * (1f - topA);
        // Returning early avoids dividing by zero in blend.
        if (outA <= 0f) return 0;

        int r = blend((top >> 16) & 0xff, topA, (bottom >> 16) & 0xff, bottomA, outA);
        int g = blend((top >> 8) & 0xff, topA, (bottom >> 8) & 0xff, bottomA, outA);
        int b = blend(top & 0xff, topA, bottom & 0xff, bottomA, outA);
        return (Math.round(outA * 255f) << 24) | (r << 16) | (g << 8) | b;
    }

    static int withAlpha(int color, float alpha) {
        return (Math.round(clamp(alpha) * 255f) << 24) | (color & 0x00ffffff);
    }

    private static int blend(int top, float topA, int bottom, float bottomA, float outA) {
        // Dividing by outA un-premultiplies the composited channel.
        return Math.round((top * topA + bottom * bottomA * (1f - topA)) / outA);
    }

    private static int lerp(int from, int to, float t) {
        return Math.round(from + (to - from) * clamp(t));
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
