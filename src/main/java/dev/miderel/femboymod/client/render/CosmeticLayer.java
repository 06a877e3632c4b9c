/*
 * Submits each shown cosmetic of an avatar to the frame's collector: the state's
 * CosmeticRenderData lists the Worn pieces, and each goes to its own renderer in a fresh context.
 */
package dev.miderel.femboymod.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.miderel.femboymod.api.FemboyClientApi;
import dev.miderel.femboymod.api.client.CosmeticMotion;
import dev.miderel.femboymod.api.client.CosmeticRenderContext;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

/**
 * Draws what an avatar wears: each shown cosmetic in the render state's {@link CosmeticRenderData}, by its renderer,
 * with the avatar's motion.
 */
public final class CosmeticLayer extends RenderLayer<AvatarRenderState, PlayerModel> {
	public CosmeticLayer(final AvatarRenderer<?> parent, final EntityModelSet models) {
		super(parent);
	}

	@Override
	public void submit(final PoseStack pose, final SubmitNodeCollector collector, final int packedLight,
			final AvatarRenderState state, final float yRot, final float xRot) {
		CosmeticRenderData data = ((CosmeticRenderStateAccess) state).femboymod$getCosmetics();
		// Null data covers a state with nothing attached; an invisible avatar shows no cosmetics
		// either.
		if (data == null || state.isInvisible) {
			return;
		}
		// Motion is worked out once per avatar and shared by every piece, so all of them move
		// alike.
		CosmeticMotion motion = FemboyClientApi.get().motion(state);
		for (CosmeticRenderData.Worn worn : data.worn()) {
			// Pieces are submitted in the order of the data's worn list.
			worn.renderer().submit(new CosmeticRenderContext(pose, collector, packedLight, state, motion, worn.stack(), worn.slot()));
		}
	}
}
