// Stand-in for Minecraft's ItemStackRenderState: a resolved item model, submitted as a square centred on the origin,
// in its tint, or by its special renderer in the unit cube around the origin.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.resources.Identifier;

public class ItemStackRenderState {
    private static final ModelPart.Cube SQUARE = new ModelPart.Cube(-8, -8, -0.5F, 8, 8, 0.5F);
    Identifier texture;
    int tint = -1;
    SpecialModelRenderer<Object> special;
    Object argument;

    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        if (this.special != null) {
            pose.pushPose();
            pose.translate(-0.5F, -0.5F, -0.5F);
            this.special.submit(this.argument, pose, collector, light, overlay, false, outlineColor);
            pose.popPose();
            return;
        }
        collector.submitCustomGeometry(pose, RenderTypes.entityCutout(this.texture),
                (at, buffer) -> SQUARE.emit(at, buffer, light, overlay, this.tint));
    }

    public enum FoilType {
        NONE
    }
}
