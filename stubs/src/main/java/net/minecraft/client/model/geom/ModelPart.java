// Stand-in for Minecraft's ModelPart: boxes (in pixels) and named children, placed by a pose; what a collector is
// given to draw.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
    /** A box from (minX, minY, minZ) to (maxX, maxY, maxZ) in pixels. */
    public record Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        private static final int[][] FACES = {
                {0, 2, 3, 1}, {4, 5, 7, 6}, {0, 1, 5, 4}, {2, 6, 7, 3}, {0, 4, 6, 2}, {1, 3, 7, 5}};

        /** Writes the box's six faces as quads, in blocks (a pixel is 1/16). */
        public void emit(PoseStack.Pose pose, VertexConsumer buffer, int light, int overlay, int color) {
            for (int[] face : FACES) {
                for (int corner : face) {
                    float x = ((corner & 1) == 0 ? this.minX : this.maxX) / 16.0F;
                    float y = ((corner & 2) == 0 ? this.minY : this.maxY) / 16.0F;
                    float z = ((corner & 4) == 0 ? this.minZ : this.maxZ) / 16.0F;
                    // Every vertex gets texture coordinate (0, 0) and an upward normal here;
                    // Minecraft's model parts give each face its own texture area and a normal
                    // facing out of that face.
                    buffer.addVertex(pose, x, y, z).setColor(color).setUv(0, 0).setOverlay(overlay).setLight(light)
                            .setNormal(pose, 0, 1, 0);
                }
            }
        }
    }

    public float x, y, z, xRot, yRot, zRot;
    public float xScale = 1, yScale = 1, zScale = 1;
    public boolean visible = true;
    public boolean skipDraw;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public Map<String, ModelPart> children() {
        return this.children;
    }

    public boolean hasChild(String name) {
        return this.children.containsKey(name);
    }

    public ModelPart getChild(String name) {
        ModelPart child = this.children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public void setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRotation(float xRot, float yRot, float zRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        this.zRot = zRot;
    }

    public void loadPose(PartPose pose) {
        this.setPos(pose.x(), pose.y(), pose.z());
        this.setRotation(pose.xRot(), pose.yRot(), pose.zRot());
    }

    public void translateAndRotate(PoseStack pose) {
        pose.translate(this.x / 16.0F, this.y / 16.0F, this.z / 16.0F);
        if (this.xRot != 0 || this.yRot != 0 || this.zRot != 0) {
            pose.rotate(Axis.ZP, this.zRot);
            pose.rotate(Axis.YP, this.yRot);
            pose.rotate(Axis.XP, this.xRot);
        }
        if (this.xScale != 1 || this.yScale != 1 || this.zScale != 1) {
            pose.scale(this.xScale, this.yScale, this.zScale);
        }
    }

    /** Calls {@code visitor} with each drawn cube and the pose it is drawn in, through the visible children. */
    public void visit(PoseStack pose, CubeVisitor visitor) {
        if (!this.visible) {
            return;
        }
        pose.pushPose();
        this.translateAndRotate(pose);
        if (!this.skipDraw) {
            for (Cube cube : this.cubes) {
                visitor.visit(pose.last(), cube);
            }
        }
        for (ModelPart child : this.children.values()) {
            child.visit(pose, visitor);
        }
        pose.popPose();
    }

    @FunctionalInterface
    public interface CubeVisitor {
        void visit(PoseStack.Pose pose, Cube cube);
    }
}
