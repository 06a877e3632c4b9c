// Stand-in for Minecraft's RenderTypes: the render types the mod draws with, by texture.
package net.minecraft.client.renderer.rendertype;

import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    public static RenderType entityCutout(Identifier texture) {
        return new RenderType("entity_cutout", texture, PrimitiveTopology.QUADS);
    }

    public static RenderType entityTranslucentCull(Identifier texture) {
        return new RenderType("entity_translucent_cull", texture, PrimitiveTopology.QUADS);
    }
}
