/*
 * Renders a plush block entity in two phases. extractRenderState copies the resolved block model,
 * the squish scales and the resting height offset into a reusable State. submit then reads only
 * that State: it raises or lowers the model, scales it around the block's horizontal centre, and
 * submits it. When all three values are at their identity defaults, it skips the pose stack
 * entirely.
 */
package dev.miderel.femboymod.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.miderel.femboymod.block.PlushBlock;
import dev.miderel.femboymod.block.PlushBlockEntity;
import dev.miderel.femboymod.block.PlushSquish;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Draws a plush block's model with its squish animation and resting height offset applied.
 */
public final class PlushRenderer
	implements BlockEntityRenderer<PlushBlockEntity, PlushRenderer.State> {

	/**
	 * Created once and shared by every plush; each extract passes it to the resolver.
	 */
	private static final BlockDisplayContext DISPLAY_CONTEXT = BlockDisplayContext.create();

	public static final class State extends BlockEntityRenderState {
		/** The resolved block model for the plush's current block state. */
		final BlockModelRenderState model = new BlockModelRenderState();
		/**
		 * These defaults are the identity transform that submit's fast path compares against
		 * exactly, so a fresh State draws an unmodified model.
		 */
		float scaleY = 1.0F;
		float scaleXZ = 1.0F;
		float yOffset = 0.0F;
	}

	/**
	 * Taken from the provider context once and reused for every extract.
	 */
	private final BlockModelResolver blockModelResolver;

	public PlushRenderer(BlockEntityRendererProvider.Context context) {
		this.blockModelResolver = context.blockModelResolver();
	}

	@Override
	public State createRenderState() {
		return new State();
	}

	@Override
	public void extractRenderState(
		PlushBlockEntity blockEntity, State state, float partialTick,
		Vec3 cameraPos, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress
	) {
		// The super call fills the base render-state fields, including the light coordinates that
		// submit passes to the model.
		BlockEntityRenderer.super.extractRenderState(
			blockEntity, state, partialTick, cameraPos, breakProgress);
		this.blockModelResolver.update(state.model,
			blockEntity.getBlockState(), DISPLAY_CONTEXT);
		// The age is interpolated with partialTick, so the squish moves smoothly between ticks.
		// The horizontal scale is derived from the vertical one rather than computed on its own.
		state.scaleY = PlushSquish.scaleY(blockEntity.squishKind(),
			blockEntity.squishAge(partialTick));
		state.scaleXZ = PlushSquish.scaleXZ(state.scaleY);
		// The resting offset depends on the world around the plush, so it is recomputed every frame.
		state.yOffset = (float) PlushBlock.restingYOffset(
			blockEntity.getLevel(), blockEntity.getBlockPos());
	}

	@Override
	public void submit(
		State state, PoseStack poseStack, SubmitNodeCollector nodeCollector,
		CameraRenderState cameraState
	) {
		// Unsquished plush at rest height: submit without any pose changes.
		if (
			state.scaleY == 1.0F && state.scaleXZ == 1.0F && state.yOffset == 0.0F
		) {
			// The early return comes before pushPose, so this path has no pose to pop.
			state.model.submit(poseStack, nodeCollector,
				state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
			return;
		}
		// The push/pop pair keeps these transforms from leaking into whatever is rendered after
		// this block.
		poseStack.pushPose();
		// Raise or lower the model to its resting height first.
		if (state.yOffset != 0.0F) {
			// Because this translation is applied before the scale, the offset is in unscaled
			// block units and is not stretched by the squish.
			poseStack.translate(0.0F, state.yOffset, 0.0F);
		}
		if (state.scaleY != 1.0F || state.scaleXZ != 1.0F) {
			// Scale around the block's horizontal centre so the base stays grounded.
			poseStack.translate(0.5F, 0.0F, 0.5F);
			poseStack.scale(state.scaleXZ, state.scaleY, state.scaleXZ);
			poseStack.translate(-0.5F, 0.0F, -0.5F);
		}
		state.model.submit(poseStack, nodeCollector,
			state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
		poseStack.popPose();
	}
}
