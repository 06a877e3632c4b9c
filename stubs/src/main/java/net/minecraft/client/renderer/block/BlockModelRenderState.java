// Stand-in for Minecraft's BlockModelRenderState: a resolved block model, submitted as its boxes' quads.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.AABB;

public class BlockModelRenderState {
    Identifier texture;
    List<AABB> boxes = List.of();

    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        collector.submitCustomGeometry(pose, RenderTypes.entityCutout(this.texture), (at, buffer) -> {
            for (AABB box : this.boxes) {
                new ModelPart.Cube((float) box.minX * 16, (float) box.minY * 16, (float) box.minZ * 16,
                        (float) box.maxX * 16, (float) box.maxY * 16, (float) box.maxZ * 16).emit(at, buffer, light, overlay, -1);
            }
        });
    }
}
