// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexConsumer: only the members the mod calls.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.resources.model.geometry.BakedQuad;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setColor(int red, int green, int blue, int alpha);

    VertexConsumer setColor(int packedColor);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setUv1(int u, int v);

    VertexConsumer setUv2(int u, int v);

    VertexConsumer setUv3(float u, float v);

    VertexConsumer setNormal(float x, float y, float z);

    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f at = pose.pose().transformPosition(x, y, z, new Vector3f());
        return this.addVertex(at.x, at.y, at.z);
    }

    default VertexConsumer setOverlay(int overlay) {
        return this.setUv1(overlay & 0xFFFF, overlay >>> 16);
    }

    default VertexConsumer setLight(int light) {
        return this.setUv2(light & 0xFFFF, light >>> 16);
    }

    /**
     * This stub returns the normal just as the normal matrix transforms it. Minecraft also
     * normalizes the result when the pose's normals are not trusted, as after a non-uniform scale,
     * so the lengths here can differ from the game's.
     */
    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f normal = pose.normal().transform(x, y, z, new Vector3f());
        return this.setNormal(normal.x, normal.y, normal.z);
    }

    /** Writes the quad's four vertices transformed by the pose, with the instance's color, overlay and light. */
    default void putBakedQuad(PoseStack.Pose pose, BakedQuad quad, QuadInstance instance) {
        Vector3fc[] positions = quad.positions();
        float[] uvs = quad.uvs();
        Vector3f edgeA = new Vector3f(positions[2]).sub(positions[0]);
        Vector3f edgeB = new Vector3f(positions[3]).sub(positions[1]);
        Vector3f normal = pose.normal().transform(edgeA.cross(edgeB));
        if (normal.lengthSquared() > 0f) {
            normal.normalize();
        }
        int overlay = instance.overlayCoords();
        int light = instance.lightCoords();
        Vector3f position = new Vector3f();
        for (int i = 0; i < 4; i++) {
            pose.pose().transformPosition(position.set(positions[i]));
            addVertex(position.x, position.y, position.z)
                    .setColor(instance.color())
                    .setUv(uvs[i * 2], uvs[i * 2 + 1])
                    .setUv1(overlay & 0xFFFF, overlay >>> 16)
                    .setUv2(light & 0xFFFF, light >>> 16)
                    .setNormal(normal.x, normal.y, normal.z);
        }
    }
}
