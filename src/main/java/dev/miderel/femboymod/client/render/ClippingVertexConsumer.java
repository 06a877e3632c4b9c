/*
 * Clips streamed quads against four planes from a caller-supplied array and writes the surviving
 * pieces to another VertexConsumer. Callers use begin() to set the destination and planes, write
 * vertices through the returned consumer, and then call end(). Vertices gather in the first array
 * until a fifth arrives or end() runs. flush() then clips the group by ping-ponging between the
 * two arrays and re-emits the result.
 */
package dev.miderel.femboymod.client.render;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.util.ARGB;

// Buffers vertices as fixed-stride records, clips each quad against four planes and
// forwards only the attributes that were set.
final class ClippingVertexConsumer implements VertexConsumer {
    /**
     * Record layout per vertex: 0-2 position, 3-6 color, 7-8 UV0, 9-10 UV1, 11-12 UV2, 13-14 UV3,
     * 15-17 normal.
     */
    private static final int STRIDE = PolygonClipper.STRIDE;
    /**
     * Clipping a convex polygon by one plane adds at most one vertex, so a quad cut by four planes
     * has at most 4 + 4 = 8.
     */
    private static final int MAX_VERTICES = 8;
    /**
     * Also serves as the vertex count of a quad and as the stride between plane coefficient
     * groups.
     */
    private static final int PLANES = 4;
    /**
     * Bit flags collected in attributes, so emit forwards only the attribute kinds set for the
     * current quad.
     */
    private static final int COLOR = 1;
    private static final int UV0 = 2;
    private static final int UV1 = 4;
    private static final int UV2 = 8;
    private static final int UV3 = 16;
    private static final int NORMAL = 32;
    private final float[] first = new float[MAX_VERTICES * STRIDE];
    private final float[] second = new float[MAX_VERTICES * STRIDE];
    private VertexConsumer out;
    private float[] planes;
    private int count;
    /**
     * Union of the flags set on any vertex of the buffered quad, cleared by begin and after each
     * flush.
     */
    private int attributes;

    VertexConsumer begin(VertexConsumer out, float[] planes) {
        this.out = out;
        this.planes = planes;
        this.count = 0;
        this.attributes = 0;
        return this;
    }

    void end() {
        flush();
        // Releases the destination, so begin() must run again before the next use.
        this.out = null;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        // Clip the queue in groups of four vertices.
        if (count == PLANES) {
            flush();
        }
        // Post-increment places the first vertex at offset 0 and the fourth at 3 * 18 = 54.
        int offset = count++ * STRIDE;
        first[offset] = x;
        first[offset + 1] = y;
        first[offset + 2] = z;
        return this;
    }

    private int current() {
        return (count - 1) * STRIDE;
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        // Attribute writes before any vertex exists are ignored; otherwise they go to the most
        // recently added vertex.
        if (count > 0) {
            int offset = current();
            first[offset + 3] = red;
            first[offset + 4] = green;
            first[offset + 5] = blue;
            first[offset + 6] = alpha;
            attributes |= COLOR;
        }
        return this;
    }

    @Override
    public VertexConsumer setColor(int packedColor) {
        return setColor(ARGB.red(packedColor), ARGB.green(packedColor), ARGB.blue(packedColor), ARGB.alpha(packedColor));
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        return pair(7, u, v, UV0);
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        // Integer UV1 and UV2 values are stored as floats and rounded back when emitted.
        return pair(9, u, v, UV1);
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        return pair(11, u, v, UV2);
    }

    @Override
    public VertexConsumer setUv3(float u, float v) {
        return pair(13, u, v, UV3);
    }

    private VertexConsumer pair(int offset, float first, float second, int mask) {
        if (count > 0) {
            int index = current() + offset;
            this.first[index] = first;
            this.first[index + 1] = second;
            attributes |= mask;
        }
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        if (count > 0) {
            int offset = current() + 15;
            first[offset] = x;
            first[offset + 1] = y;
            first[offset + 2] = z;
            attributes |= NORMAL;
        }
        return this;
    }

    /**
     * Line width is accepted and discarded.
     */
    public VertexConsumer setLineWidth(float width) {
        return this;
    }

    private void flush() {
        int vertexCount = count;
        count = 0;
        // A trailing group of fewer than four vertices is discarded with no output.
        if (vertexCount < PLANES) {
            attributes = 0;
            return;
        }
        float[] input = first;
        float[] output = second;
        // Each pass clips input into output and then swaps the arrays, so input always holds the
        // latest polygon; the loop stops early once fewer than three vertices remain, leaving
        // nothing to emit.
        for (int plane = 0; plane < PLANES && vertexCount >= 3; plane++) {
            // Plane n's four coefficients start at index 4n of the planes array.
            int offset = plane * PLANES;
            vertexCount = PolygonClipper.clip(
                    input,
                    vertexCount,
                    output,
                    planes[offset],
                    planes[offset + 1],
                    planes[offset + 2],
                    planes[offset + 3]
            );
            float[] swap = input;
            input = output;
            output = swap;
        }
        // Re-emit the clipped polygon as quads sharing the first vertex; with an odd
        // vertex count the last quad repeats its final vertex.
        for (int i = 1; i + 1 < vertexCount; i += 2) {
            emit(input, 0);
            emit(input, i);
            emit(input, i + 1);
            emit(input, Math.min(i + 2, vertexCount - 1));
        }
        // Cleared so that the next quad's attribute set starts empty.
        attributes = 0;
    }

    private void emit(float[] vertices, int vertex) {
        int offset = vertex * STRIDE;
        out.addVertex(vertices[offset], vertices[offset + 1], vertices[offset + 2]);
        if ((attributes & COLOR) != 0) {
            // Color channels are stored as floats and rounded back to ints on output.
            out.setColor(Math.round(vertices[offset + 3]), Math.round(vertices[offset + 4]),
                    Math.round(vertices[offset + 5]), Math.round(vertices[offset + 6]));
        }
        if ((attributes & UV0) != 0) {
            out.setUv(vertices[offset + 7], vertices[offset + 8]);
        }
        if ((attributes & UV1) != 0) {
            out.setUv1(Math.round(vertices[offset + 9]), Math.round(vertices[offset + 10]));
        }
        if ((attributes & UV2) != 0) {
            out.setUv2(Math.round(vertices[offset + 11]), Math.round(vertices[offset + 12]));
        }
        if ((attributes & UV3) != 0) {
            out.setUv3(vertices[offset + 13], vertices[offset + 14]);
        }
        if ((attributes & NORMAL) != 0) {
            out.setNormal(vertices[offset + 15], vertices[offset + 16], vertices[offset + 17]);
        }
    }

}
