/*
 * Draws the rubber duck mob from a model baked out of its own layer, with one fixed texture and a
 * small shadow. registerLayers ties LAYER to RubberDuckModel.createLayer, and the constructor
 * bakes that same layer, so registration has to happen before any renderer is built.
 */
package dev.miderel.femboymod.client.render.entity;

import dev.architectury.registry.client.level.entity.EntityModelLayerRegistry;
import dev.miderel.femboymod.entity.RubberDuck;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;

/** Renderer for the rubber duck, with a static texture. */
public final class RubberDuckRenderer extends MobRenderer<RubberDuck, LivingEntityRenderState, RubberDuckModel> {

    /**
     * Shared by registerLayers and the constructor, so both always refer to the same model layer.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("femboymod", "rubber_duck"), "main");

    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("femboymod", "textures/entity/rubber_duck.png");

    /**
     * Shadow radius passed to MobRenderer.
     */
    private static final float SHADOW = 0.25F;

    public RubberDuckRenderer(EntityRendererProvider.Context context) {
        // Baking fails unless LAYER was registered first.
        super(context, new RubberDuckModel(context.bakeLayer(LAYER)), SHADOW);
    }

    public static void registerLayers() {
        EntityModelLayerRegistry.register(LAYER, RubberDuckModel::createLayer);
    }

    @Override
    public LivingEntityRenderState createRenderState() {
        return new LivingEntityRenderState();
    }

    /**
     * The state is ignored, so every duck uses the same texture.
     */
    public Identifier getTextureLocation(LivingEntityRenderState renderState) {
        return TEXTURE;
    }
}
