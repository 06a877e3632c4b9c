// Stand-in for Minecraft's ItemStackRenderState: a resolved item model, submitted as a square centred on the origin.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public class ItemStackRenderState {
    private static final ModelPart.Cube SQUARE = new ModelPart.Cube(-8, -8, -0.5F, 8, 8, 0.5F);
    Identifier texture;

    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        collector.submitCustomGeometry(pose, RenderTypes.entityCutout(this.texture),
                (at, buffer) -> SQUARE.emit(at, buffer, light, overlay, -1));
    }

    public enum FoilType {
        NONE
    }
}
