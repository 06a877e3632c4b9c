// Stand-in for Minecraft's net.minecraft.client.renderer.rendertype.RenderType: only the members the mod calls.
package net.minecraft.client.renderer.rendertype;

import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;

public class RenderType {
    private final PrimitiveTopology primitiveTopology;

    public RenderType(PrimitiveTopology primitiveTopology) {
        this.primitiveTopology = primitiveTopology;
    }

    public PrimitiveTopology primitiveTopology() {
        return primitiveTopology;
    }
}
