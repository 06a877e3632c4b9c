/*
 * Runs after the renderer copies an entity into its render state each frame. It adds player
 * cosmetics and pet head and neck outfits.
 */
package dev.miderel.femboymod.mixin.client;

import dev.miderel.femboymod.client.render.CosmeticRenderData;
import dev.miderel.femboymod.client.render.CosmeticRenderStateAccess;
import dev.miderel.femboymod.client.render.pet.PetOutfitRenderState;
import dev.miderel.femboymod.client.render.pet.PetSpecies;
import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.pet.PetOutfitItem;
import dev.miderel.femboymod.pet.PetOutfits;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Carries the worn cosmetics of players, their reactions eased to this frame, and the outfits of pets onto their render states. */
@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin {
	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void femboymod$extract(final LivingEntity entity, final LivingEntityRenderState state, final float partialTick, final CallbackInfo ci) {
		if (state instanceof CosmeticRenderStateAccess access && entity instanceof Player player) {
			// The local player always sees their own cosmetics; other players' cosmetics show only
			// when the client config allows it.
			boolean shown = player == Minecraft.getInstance().player || FemboyConfig.client().showOthersCosmetics();
			CosmeticRenderData data = shown ? CosmeticRenderData.of(player) : null;
			if (data != null) {
				// Reactions ease with the age in ticks plus the frame fraction, so tick 120 at
				// partial 0.25 gives 120.25, and with this frame's interpolated yaw.
				data.updateReactions(player.tickCount + partialTick, player.getViewYRot(partialTick));
			}
			// Set even when null, so data from an earlier extraction into the same state object
			// never lingers.
			access.femboymod$setCosmetics(data);
		}
		// The cast relies on the render state of every recognised pet species implementing
		// PetOutfitRenderState.
		if (PetSpecies.forType(entity.getType()) != null) {
			((PetOutfitRenderState) state).femboymod$setPetOutfit(
					PetOutfits.worn(entity, PetOutfitItem.Slot.HEAD), PetOutfits.worn(entity, PetOutfitItem.Slot.NECK));
		}
	}
}
