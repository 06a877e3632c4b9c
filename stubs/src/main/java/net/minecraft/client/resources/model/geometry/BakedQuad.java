// Stand-in for Minecraft's net.minecraft.client.resources.model.geometry.BakedQuad: only the members the mod calls.
package net.minecraft.client.resources.model.geometry;

import net.minecraft.client.renderer.rendertype.RenderType;

import org.joml.Vector3fc;

/** Four corner positions and their UVs as {@code u0, v0, u1, v1, ...}. */
public record BakedQuad(Vector3fc[] positions, float[] uvs, MaterialInfo materialInfo) {
    public record MaterialInfo(RenderType itemRenderType, RenderType itemGlintRenderType, int tintIndex) {
        public boolean isTinted() {
            return tintIndex != -1;
        }
    }
}
