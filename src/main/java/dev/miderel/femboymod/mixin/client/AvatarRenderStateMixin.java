/*
 * Adds a cosmetics field to the game's player render state and exposes it through
 * CosmeticRenderStateAccess, so renderers can store and read it per frame.
 */
package dev.miderel.femboymod.mixin.client;

import dev.miderel.femboymod.client.render.CosmeticRenderData;
import dev.miderel.femboymod.client.render.CosmeticRenderStateAccess;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(AvatarRenderState.class)
public abstract class AvatarRenderStateMixin implements CosmeticRenderStateAccess {
	/**
	 * Null when no cosmetic data is attached for this frame.
	 */
	@Unique
	@Nullable
	private CosmeticRenderData femboymod$cosmetics;

	@Override
	@Nullable
	public CosmeticRenderData femboymod$getCosmetics() {
		return femboymod$cosmetics;
	}

	@Override
	public void femboymod$setCosmetics(@Nullable final CosmeticRenderData cosmetics) {
		this.femboymod$cosmetics = cosmetics;
	}
}
