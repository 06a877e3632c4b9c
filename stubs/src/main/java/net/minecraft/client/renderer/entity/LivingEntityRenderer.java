// Stand-in for Minecraft's LivingEntityRenderer: fills a render state from the entity, then submits the model and
// its layers in model space.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        implements RenderLayerParent<S, M> {
    protected M model;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        // The shadow radius is ignored here, so no shadow is ever drawn, unlike Minecraft, which
        // keeps it for the entity's shadow.
        this.model = model;
    }

    @Override
    public M getModel() {
        return this.model;
    }

    public final boolean addLayer(RenderLayer<S, M> layer) {
        return this.layers.add(layer);
    }

    public abstract S createRenderState();

    public abstract Identifier getTextureLocation(S state);

    /**
     * Position and rotations are read as they stand, without blending by the partial tick as
     * Minecraft does; xRot and the walk animation fields are never filled and stay at zero.
     */
    public void extractRenderState(T entity, S state, float partialTick) {
        state.entityType = entity.getType();
        state.x = entity.getX();
        state.y = entity.getY();
        state.z = entity.getZ();
        state.ageInTicks = entity.tickCount + partialTick;
        state.isInvisible = entity.isInvisible();
        state.bodyRot = entity.getYBodyRot();
        state.yRot = entity.getYRot() - entity.getYBodyRot();
        state.hasRedOverlay = entity.hurtTime > 0;
    }

    /** Fills a fresh render state for the entity. */
    public final S createRenderState(T entity, float partialTick) {
        S state = this.createRenderState();
        this.extractRenderState(entity, state, partialTick);
        return state;
    }

    public void submit(S state, PoseStack pose, SubmitNodeCollector collector, int light) {
        pose.pushPose();
        // The model is not turned by the body's yaw, unlike Minecraft, which rotates it by the
        // body rotation before drawing.
        pose.scale(-1.0F, -1.0F, 1.0F);
        pose.translate(0.0F, -1.501F, 0.0F);
        if (!state.isInvisible) {
            collector.submitModel(this.model, state, pose, RenderTypes.entityCutout(this.getTextureLocation(state)), light,
                    getOverlayCoords(state, 0.0F), -1, null, 0);
        }
        for (RenderLayer<S, M> layer : this.layers) {
            layer.submit(pose, collector, light, state, state.yRot, state.xRot);
        }
        pose.popPose();
    }

    public static int getOverlayCoords(LivingEntityRenderState state, float whiteOverlayProgress) {
        return OverlayTexture.pack(OverlayTexture.u(whiteOverlayProgress), OverlayTexture.v(state.hasRedOverlay));
    }
}
