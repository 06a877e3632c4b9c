// Stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack: a stack of poses (position and normal matrices).
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        this.stack.push(new Pose());
    }

    public Pose last() {
        return this.stack.peek();
    }

    public void pushPose() {
        Pose copy = new Pose();
        copy.set(this.last());
        this.stack.push(copy);
    }

    public void popPose() {
        if (this.stack.size() == 1) {
            throw new IllegalStateException("Pose stack underflow");
        }
        this.stack.pop();
    }

    public void translate(double x, double y, double z) {
        this.last().pose.translate((float) x, (float) y, (float) z);
    }

    public void translate(float x, float y, float z) {
        this.last().pose.translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        Pose last = this.last();
        last.pose.scale(x, y, z);
        // Unlike Minecraft's PoseStack, which compares the scales by magnitude and then only flips
        // signs, this stub compares them exactly. So scale(2, -2, 2) takes this branch and leaves
        // the normal matrix scaled by (0.5, -0.5, 0.5), not (1, -1, 1).
        if (x != y || y != z) {
            last.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
        } else if (x < 0) {
            last.normal.scale(-1.0F);
        }
    }

    public void mulPose(Quaternionf rotation) {
        this.last().pose.rotate(rotation);
        this.last().normal.rotate(rotation);
    }

    /** Rotates about {@code axis} by {@code radians}. */
    public void rotate(Axis axis, float radians) {
        this.mulPose(axis.rotation(radians));
    }

    public void rotateDegrees(Axis axis, float degrees) {
        this.mulPose(axis.rotationDegrees(degrees));
    }

    public static final class Pose {
        private final Matrix4f pose = new Matrix4f();
        private final Matrix3f normal = new Matrix3f();

        public Matrix4f pose() {
            return pose;
        }

        public Matrix3f normal() {
            return normal;
        }

        public void set(Pose other) {
            pose.set(other.pose);
            normal.set(other.normal);
        }
    }
}
