// Stand-in for Minecraft's net.minecraft.client.renderer.texture.UvMapping: only the members the mod calls.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface UvMapping {
    /** Returns a consumer that remaps UVs before passing vertices on to {@code consumer}. */
    VertexConsumer wrap(VertexConsumer consumer);
}
