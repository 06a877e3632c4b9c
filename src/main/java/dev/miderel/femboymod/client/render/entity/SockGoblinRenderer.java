/*
 * Draws the sock goblin as a humanoid mob whose model is baked from its own layer, with one fixed
 * texture. registerLayers binds LAYER to SockGoblinModel.createLayer, and the constructor bakes
 * that layer, so registration must come first. The render state is the plain humanoid one, and it
 * adds no fields of its own.
 */
package dev.miderel.femboymod.client.render.entity;

import dev.architectury.registry.client.level.entity.EntityModelLayerRegistry;
import dev.miderel.femboymod.entity.SockGoblin;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.resources.Identifier;

/** Renderer for the sock goblin, with a static texture. */
public final class SockGoblinRenderer extends HumanoidMobRenderer<SockGoblin, HumanoidRenderState, SockGoblinModel> {

    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("femboymod", "sock_goblin"), "main");

    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("femboymod", "textures/entity/sock_goblin.png");

    /**
     * Shadow radius, slightly larger than the duck's 0.25.
     */
    private static final float SHADOW = 0.3F;

    public SockGoblinRenderer(EntityRendererProvider.Context context) {
        // LAYER must already be registered by registerLayers.
        super(context, new SockGoblinModel(context.bakeLayer(LAYER)), SHADOW);
    }

    public static void registerLayers() {
        EntityModelLayerRegistry.register(LAYER, SockGoblinModel::createLayer);
    }

    @Override
    public HumanoidRenderState createRenderState() {
        return new HumanoidRenderState();
    }

    @Override
    public Identifier getTextureLocation(HumanoidRenderState renderState) {
        // The state is not read, so every goblin looks the same.
        return TEXTURE;
    }
}
