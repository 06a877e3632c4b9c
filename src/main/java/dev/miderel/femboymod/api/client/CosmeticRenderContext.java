package dev.miderel.femboymod.api.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Everything a {@link CosmeticRenderer} gets to draw one worn cosmetic: where (pose), with what (collector, light),
 * on whom (the avatar's render state and its motion) and which piece (stack and slot).
 */
public record CosmeticRenderContext(
		PoseStack poseStack,
		SubmitNodeCollector collector,
		int packedLight,
		AvatarRenderState state,
		CosmeticMotion motion,
		ItemStack stack,
		Identifier slot) {
}
