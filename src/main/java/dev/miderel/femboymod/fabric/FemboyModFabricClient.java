/*
 * Client entry point on Fabric: it runs shared client setup, registers the codecs for the colorway
 * tint source and the photo special renderer by ID, and attaches cosmetic and pet outfit layers to
 * entity renderers as they are built.
 */
package dev.miderel.femboymod.fabric;

import dev.miderel.femboymod.client.FemboyModClient;
import dev.miderel.femboymod.client.photo.PhotoSpecialRenderer;
import dev.miderel.femboymod.client.render.ColorwayTintSource;
import dev.miderel.femboymod.client.render.CosmeticLayer;
import dev.miderel.femboymod.client.render.pet.PetOutfitLayer;
import dev.miderel.femboymod.client.render.pet.PetSpecies;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.special.SpecialModelRenderers;

public final class FemboyModFabricClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		FemboyModClient.init();
		// Putting the codec in the ID mapper lets item model definitions refer to this tint source
		// by its ID.
		ItemTintSources.ID_MAPPER.put(ColorwayTintSource.ID, ColorwayTintSource.MAP_CODEC);
		SpecialModelRenderers.ID_MAPPER.put(PhotoSpecialRenderer.ID, PhotoSpecialRenderer.Unbaked.MAP_CODEC);
		LivingEntityRenderLayerRegistrationCallback.EVENT.register((type, renderer, helper, context) -> {
			// avatar renderers get the wardrobe cosmetic layer
			if (renderer instanceof AvatarRenderer<?> avatar) {
				helper.register(new CosmeticLayer(avatar, context.getModelSet()));
			}
			// A null species means the entity type gets no outfit layer, while an avatar renderer
			// whose type also maps to a species receives both layers.
			final var pet = PetSpecies.forType(type);
			if (pet != null) {
				helper.register(new PetOutfitLayer<>((RenderLayerParent) renderer, context.getModelSet(), pet));
			}
		});
	}
}
