package dev.miderel.femboymod.client.render;

/**
 * Sutherland-Hodgman clip of a polygon against one plane, interpolating every float of each vertex
 * through the cuts.
 */
public final class PolygonClipper {
    public static final int STRIDE = 18;

    private PolygonClipper() {}

    /**
     * Keeps the part of the polygon where {@code a*x + b*y + c*z + d >= 0}.
     *
     * @param in    vertices, {@link #STRIDE} floats each with the position first; untouched
     * @param count vertices in {@code in}
     * @param out   receives the clipped vertices; must not alias {@code in}
     * @return vertices written; 0 when the whole polygon lies behind the plane
     */
    public static int clip(float[] in, int count, float[] out, float a, float b, float c, float d) {
        int written = 0;
        int prev = count - 1;
        float dPrev = side(in, prev, a, b, c, d);
        for (int cur = 0; cur < count; cur++) {
            float dCur = side(in, cur, a, b, c, d);
            // The edge crosses the plane: emit the crossing point.
            if ((dCur >= 0) != (dPrev >= 0)) {
                lerp(in, prev, cur, dPrev / (dPrev - dCur), out, written++);
            }
            if (dCur >= 0) {
                System.arraycopy(in, cur * STRIDE, out, written++ * STRIDE, STRIDE);
            }
            prev = cur;
            dPrev = dCur;
        }
        return written;
    }

    private static float side(float[] verts, int i, float a, float b, float c, float d) {
        int base = i * STRIDE;
        return a * verts[base] + b * verts[base + 1] + c * verts[base + 2] + d;
    }

    private static void lerp(float[] in, int p, int c, float t, float[] out, int dst) {
        int pBase = p * STRIDE, cBase = c * STRIDE, off = dst * STRIDE;
        for (int i = 0; i < STRIDE; i++) {
            out[off + i] = in[pBase + i] + t * (in[cBase + i] - in[pBase + i]);
        }
    }
}
