/*
 * Wraps a SubmitNodeCollector so that quad-topology models, item quads and custom geometry are
 * resubmitted as custom geometry whose vertices pass through a clipping consumer bound to the
 * window planes, while every other kind of submission is dropped. Each accepted submission defers
 * its drawing to a callback on the target collector. When that callback runs, it opens the shared
 * clipper on the supplied buffer, writes vertices through it, and calls end() so the last quad is
 * flushed. The static clipper, pose stack and quad instance are shared by all instances, so
 * callbacks must run one at a time.
 */
package dev.miderel.femboymod.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.QuadInstance;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.OrderedSubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.MovingBlockRenderState;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.gizmos.DrawableGizmoPrimitives;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.QuadParticleRenderState;
import net.minecraft.client.renderer.texture.UvMapping;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.geometry.ItemQuads;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;

final class ClippingSubmitCollector implements SubmitNodeCollector {
    /**
     * Every instance and callback uses this one object, and begin() rebinds it to the callback's
     * buffer and planes, so each callback must reach end() before another begins.
     */
    private static final ClippingVertexConsumer CLIP = new ClippingVertexConsumer();
    /**
     * Scratch stack whose top entry is overwritten with the draw pose before each model render.
     */
    private static final PoseStack POSE = new PoseStack();
    /**
     * Reused by item callbacks, which set light and overlay once per callback and color once per
     * quad.
     */
    private static final QuadInstance QUAD = new QuadInstance();
    /**
     * Unordered collector that order() asks for ordered children; target receives the submissions
     * and is root itself when the public constructor is used.
     */
    private final SubmitNodeCollector root;
    private final OrderedSubmitNodeCollector target;
    /**
     * Holds four planes of four coefficients each, which the clipper reads at offsets 0, 4, 8 and
     * 12; the array is stored by reference, so callbacks see whatever it holds when they run.
     */
    private final float[] window;
    /**
     * Scratch list of distinct item render types, reused and cleared at the start of each
     * submitItem call.
     */
    private final List<RenderType> itemTypes = new ArrayList<>(2);

    ClippingSubmitCollector(SubmitNodeCollector root, float[] window) {
        this(root, root, window);
    }

    private ClippingSubmitCollector(SubmitNodeCollector root, OrderedSubmitNodeCollector target, float[] window) {
        this.root = root;
        this.target = target;
        this.window = window;
    }

    /**
     * Only quad geometry is accepted, because the clipper groups incoming vertices in fours.
     */
    private static boolean quads(RenderType type) {
        return type.primitiveTopology() == PrimitiveTopology.QUADS;
    }

    @Override
    public OrderedSubmitNodeCollector order(int order) {
        // Passing root and window along lets the ordered child clip the same way and order further
        // from root.
        return new ClippingSubmitCollector(root, root.order(order), window);
    }

    @Override
    public <S> void submitModel(
            Model<? super S> model,
            S state,
            PoseStack pose,
            RenderType type,
            int light,
            int overlay,
            int color,
            @Nullable UvMapping uvMapping,
            int outlineColor
    ) {
        // Non-quad render types are dropped rather than forwarded unclipped.
        if (!quads(type)) {
            return;
        }
        // Copying the field to a local lets the lambda capture only the array instead of this.
        float[] planes = window;
        target.submitCustomGeometry(pose, type, (drawPose, buffer) -> {
            VertexConsumer clipped = CLIP.begin(buffer, planes);
            // Animation setup and rendering both happen inside the callback, so they run when the
            // geometry is drawn rather than at submission.
            model.setupAnim(state);
            // The shared stack's top entry takes the pose the target supplies, so the model
            // renders in that pose.
            POSE.last().set(drawPose);
            // A UV mapping wraps the clipper, so remapped UVs are what get buffered and clipped;
            // outlineColor is not used.
            model.renderToBuffer(POSE, uvMapping == null ? clipped : uvMapping.wrap(clipped), light, overlay, color);
            CLIP.end();
        });
    }

    public void submitItem(
            PoseStack pose,
            ItemDisplayContext displayContext,
            int light,
            int overlay,
            int outlineColor,
            int[] tintLayers,
            ItemQuads quads,
            ItemStackRenderState.FoilType foilType
    ) {
        // The first pass collects each distinct render type; quads typed A, B, A give the list [A,
        // B], so two callbacks are submitted.
        List<BakedQuad> all = quads.all();
        itemTypes.clear();
        for (BakedQuad quad : all) {
            RenderType type = itemType(quad.materialInfo(), foilType);
            if (!itemTypes.contains(type)) {
                itemTypes.add(type);
            }
        }
        float[] planes = window;
        for (RenderType type : itemTypes) {
            if (!quads(type)) {
                continue;
            }
            // Each callback walks the whole quad list but writes only the quads whose type matches
            // its own, keeping each render type in its own buffer.
            target.submitCustomGeometry(pose, type, (drawPose, buffer) -> {
                VertexConsumer clipped = CLIP.begin(buffer, planes);
                QUAD.setLightCoords(light);
                QUAD.setOverlayCoords(overlay);
                for (BakedQuad bakedQuad : all) {
                    BakedQuad.MaterialInfo material = bakedQuad.materialInfo();
                    if (itemType(material, foilType) != type) {
                        continue;
                    }
                    // Only tinted quads with an index inside tintLayers take a tint; with two
                    // layers, index 1 reads tintLayers[1], while index 2 falls back to -1, which
                    // packs all four channels at 255.
                    QUAD.setColor(material.isTinted() && material.tintIndex() >= 0 && material.tintIndex() < tintLayers.length
                            ? tintLayers[material.tintIndex()]
                            : -1);
                    clipped.putBakedQuad(drawPose, bakedQuad, QUAD);
                }
                CLIP.end();
            });
        }
    }

    private static RenderType itemType(BakedQuad.MaterialInfo material, ItemStackRenderState.FoilType foilType) {
        // Any foil type other than NONE selects the glint variant of the material's render type.
        return foilType == ItemStackRenderState.FoilType.NONE ? material.itemRenderType() : material.itemGlintRenderType();
    }

    @Override
    public void submitCustomGeometry(PoseStack pose, RenderType type, CustomGeometryRenderer renderer) {
        if (!quads(type)) {
            return;
        }
        float[] planes = window;
        target.submitCustomGeometry(pose, type, (drawPose, buffer) -> {
            // The caller's renderer writes into the clipper instead of the raw buffer, and end()
            // flushes its final quad.
            renderer.render(drawPose, CLIP.begin(buffer, planes));
            CLIP.end();
        });
    }

    /**
     * This and every remaining submit method ignore their input, so shadows, name tags, text,
     * flames, leashes, crumbling overlays, block models, outlines, particles and gizmos never
     * reach the target.
     */
    public void submitShadow(PoseStack pose, float radius, List<EntityRenderState.ShadowPiece> pieces) {
    }

    public void submitNameTag(
            PoseStack pose,
            @Nullable Vec3 nameTagAttachment,
            int offset,
            Component text,
            boolean seeThrough,
            int lightCoords,
            CameraRenderState cameraState
    ) {
    }

    public void submitText(
            PoseStack pose,
            float x,
            float y,
            FormattedCharSequence text,
            boolean shadow,
            Font.DisplayMode displayMode,
            int lightCoords,
            int color,
            int backgroundColor,
            int outlineColor
    ) {
    }

    public void submitTextBackground(PoseStack pose, float x0, float y0, float x1, float y1, int color, Font.DisplayMode displayMode, int lightCoords) {
    }

    public void submitFlame(PoseStack pose, EntityRenderState entityRenderState, Quaternionf rotation) {
    }

    public void submitLeash(PoseStack pose, EntityRenderState.LeashState leashState) {
    }

    public <S> void submitCrumblingOverlay(
            Model<? super S> model,
            S state,
            PoseStack pose,
            RenderType overlayType,
            int light,
            int overlay,
            int outlineColor,
            ModelFeatureRenderer.CrumblingOverlay crumblingOverlay
    ) {
    }

    public void submitMovingBlock(PoseStack pose, MovingBlockRenderState movingBlockRenderState, int lightCoords) {
    }

    public void submitBlockModel(PoseStack pose, RenderType type, List<BlockStateModelPart> parts, int[] tintLayers, int lightCoords, int overlayCoords, int outlineColor) {
    }

    public void submitBreakingBlockModel(PoseStack pose, List<BlockStateModelPart> parts, int progress, boolean sheeted) {
    }

    public void submitShapeOutline(PoseStack pose, VoxelShape shape, RenderType type, int lightCoords, float lineWidth, boolean glowingIfSeenThrough) {
    }

    public void submitQuadParticleGroup(QuadParticleRenderState state) {
    }

    public void submitGizmoPrimitives(DrawableGizmoPrimitives.Group group, CameraRenderState cameraState, boolean glowingIfSeenThrough) {
    }
}
