// Stand-in for Minecraft's net.minecraft.client.renderer.rendertype.RenderType: only the members the mod calls.
package net.minecraft.client.renderer.rendertype;

import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public class RenderType {
    private final PrimitiveTopology primitiveTopology;
    private final String name;
    @Nullable
    private final Identifier texture;

    public RenderType(String name, @Nullable Identifier texture, PrimitiveTopology primitiveTopology) {
        this.name = name;
        this.texture = texture;
        this.primitiveTopology = primitiveTopology;
    }

    public PrimitiveTopology primitiveTopology() {
        return primitiveTopology;
    }

    @Override
    public String toString() {
        return this.name + (this.texture == null ? "" : "(" + this.texture + ")");
    }
}
