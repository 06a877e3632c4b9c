// Stand-in for Minecraft's EntityRenderDispatcher: the entity renderers by type, made on first use from the registered
// providers with the layers mods add to them (Fabric's LivingEntityRenderLayerRegistrationCallback).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"unchecked", "rawtypes"})
public class EntityRenderDispatcher {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();
    private final Map<EntityType<?>, LivingEntityRenderer> renderers = new HashMap<>();
    private final EntityRendererProvider.Context context;

    static {
        register(Player.TYPE, AvatarRenderer::new);
        register(EntityTypes.CAT, CatRenderer::new);
    }

    public EntityRenderDispatcher(EntityRendererProvider.Context context) {
        this.context = context;
    }

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    @Nullable
    private LivingEntityRenderer renderer(EntityType<?> type) {
        return this.renderers.computeIfAbsent(type, t -> {
            if (!PROVIDERS.containsKey(t)) {
                return null;
            }
            LivingEntityRenderer renderer = PROVIDERS.get(t).create(this.context);
            LivingEntityRenderLayerRegistrationCallback.EVENT.invoker().registerRenderLayers(t, renderer,
                    layer -> renderer.addLayer((RenderLayer) layer), this.context);
            return renderer;
        });
    }

    /** The entity's render state, or null when its type has no renderer. */
    @Nullable
    public EntityRenderState extractEntity(Entity entity, float partialTick) {
        LivingEntityRenderer renderer = this.renderer(entity.getType());
        if (renderer == null) {
            return null;
        }
        // Only living entities can be drawn here, because the cast fails for any other entity;
        // Minecraft's dispatcher renders every kind of entity.
        EntityRenderState state = renderer.createRenderState((LivingEntity) entity, partialTick);
        // Fixed full brightness, unlike Minecraft, which takes the light at the entity's position
        // in the level.
        state.lightCoords = 0xF000F0;
        return state;
    }

    public void submit(EntityRenderState state, CameraRenderState camera, double x, double y, double z, PoseStack pose,
            SubmitNodeCollector collector) {
        pose.pushPose();
        pose.translate(x, y, z);
        // Only the model and its layers are submitted; Minecraft's dispatcher also submits extras
        // such as the shadow, the fire and the name tag.
        this.renderer(state.entityType).submit((LivingEntityRenderState) state, pose, collector, state.lightCoords);
        pose.popPose();
    }
}
