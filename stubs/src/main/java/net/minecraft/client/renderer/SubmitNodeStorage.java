// Stand-in for Minecraft's SubmitNodeStorage: keeps what is submitted for a frame. Models and custom geometry are
// drawn at once into vertices (position, colour), grouped by render type, so a run can read them.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.UvMapping;

import org.jetbrains.annotations.Nullable;

public class SubmitNodeStorage implements SubmitNodeCollector {
    public record Vertex(float x, float y, float z, int color) {
    }

    /** One submission: its render type and the vertices it drew. */
    public record Submitted(RenderType type, List<Vertex> vertices) {
    }

    public final List<Submitted> submitted = new ArrayList<>();

    @Override
    public OrderedSubmitNodeCollector order(int order) {
        // The order is ignored, so every submission goes into the one list in call order;
        // Minecraft keeps submissions apart by order and draws them order by order.
        return this;
    }

    @Override
    public <S> void submitModel(Model<? super S> model, S state, PoseStack pose, RenderType type, int light, int overlay,
            int color, @Nullable UvMapping uvMapping, int outlineColor) {
        Recorder recorder = new Recorder();
        model.setupAnim(state);
        // The outline colour is dropped here, so glowing outlines are never drawn, and the model
        // is turned into vertices right away instead of when the frame is drawn.
        model.renderToBuffer(pose, uvMapping == null ? recorder : uvMapping.wrap(recorder), light, overlay, color);
        this.submitted.add(new Submitted(type, recorder.vertices));
    }

    @Override
    public void submitCustomGeometry(PoseStack pose, RenderType type, CustomGeometryRenderer renderer) {
        Recorder recorder = new Recorder();
        renderer.render(pose.last(), recorder);
        this.submitted.add(new Submitted(type, recorder.vertices));
    }

    /**
     * Keeps only each vertex's position and colour; the UVs, light, overlay and normals a real
     * buffer stores are discarded by the empty setters below.
     */
    private static final class Recorder implements VertexConsumer {
        final List<Vertex> vertices = new ArrayList<>();
        private float x, y, z;
        private boolean open;

        private void flush() {
            if (this.open) {
                this.vertices.add(new Vertex(this.x, this.y, this.z, -1));
            }
        }

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            this.flush();
            this.x = x;
            this.y = y;
            this.z = z;
            this.open = true;
            return this;
        }

        @Override
        public VertexConsumer setColor(int packedColor) {
            this.vertices.add(new Vertex(this.x, this.y, this.z, packedColor));
            this.open = false;
            return this;
        }

        @Override
        public VertexConsumer setColor(int red, int green, int blue, int alpha) {
            return this.setColor(alpha << 24 | red << 16 | green << 8 | blue);
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            return this;
        }

        @Override
        public VertexConsumer setUv1(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer setUv2(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer setUv3(float u, float v) {
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            return this;
        }
    }
}
