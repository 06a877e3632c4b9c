// Stand-in for Minecraft's net.minecraft.client.renderer.OrderedSubmitNodeCollector: only the members the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.UvMapping;

import org.jetbrains.annotations.Nullable;

public interface OrderedSubmitNodeCollector {
    <S> void submitModel(
            Model<? super S> model,
            S state,
            PoseStack pose,
            RenderType type,
            int light,
            int overlay,
            int color,
            @Nullable UvMapping uvMapping,
            int outlineColor
    );

    void submitCustomGeometry(PoseStack pose, RenderType type, SubmitNodeCollector.CustomGeometryRenderer renderer);

    /** Draws the part's visible boxes as quads, through {@link #submitCustomGeometry}. */
    default void submitModelPart(ModelPart part, PoseStack pose, RenderType type, int light, int overlay,
            @Nullable TextureAtlasSprite sprite, int color) {
        // The sprite argument is ignored here: the part is drawn with its own UVs, unlike
        // Minecraft, which maps the part onto the given sprite.
        this.submitCustomGeometry(pose, type, (at, buffer) -> {
            PoseStack local = new PoseStack();
            local.last().set(at);
            part.visit(local, (cubePose, cube) -> cube.emit(cubePose, buffer, light, overlay, color));
        });
    }
}
