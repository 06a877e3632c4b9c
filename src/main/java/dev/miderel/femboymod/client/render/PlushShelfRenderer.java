/*
 * Renders up to three item stacks from the shelf block entity in a row along the shelf top. The
 * row is turned to match the block's FACING value. extractRenderState copies facing, squish scales
 * and, per slot, presence, a plush flag and a resolved item model into State. submit walks the
 * three slots, skips empty ones, and builds each item's pose from block centre, facing rotation,
 * slot offset, optional squish, and item scale. All arrays are indexed by slot 0..2, and the block
 * entity's item list must have at least three entries.
 */
package dev.miderel.femboymod.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.miderel.femboymod.block.PlushShelfBlock;
import dev.miderel.femboymod.block.PlushShelfBlockEntity;
import dev.miderel.femboymod.block.PlushSquish;
import dev.miderel.femboymod.item.PlushBlockItem;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Draws the shelf's three slots as small items in a row on the shelf top; plush items squish along with the shelf.
 */
public final class PlushShelfRenderer
	implements BlockEntityRenderer<PlushShelfBlockEntity, PlushShelfRenderer.State> {

	public static final class State extends BlockEntityRenderState {
		/** One per slot, allocated on first use and reused afterwards. */
		final ItemStackRenderState[] items = new ItemStackRenderState[PlushShelfBlockEntity.SLOTS];
		/**
		 * The only gate submit uses. When a slot empties, its items entry keeps its last model but
		 * is never drawn.
		 */
		final boolean[] present = new boolean[PlushShelfBlockEntity.SLOTS];
		/**
		 * Recomputed every extract, including for empty stacks, where it is simply ignored.
		 */
		final boolean[] plush = new boolean[PlushShelfBlockEntity.SLOTS];
		/**
		 * Overwritten on every extract; the default only matters before the first one.
		 */
		Direction facing = Direction.NORTH;
		float scaleY = 1.0F;
		float scaleXZ = 1.0F;
	}

	/** Distance between neighbouring slot centres, in blocks. */
	private static final float SPACING = 0.30F;
	/** Height of the item centres above the block's base. */
	private static final float SHELF_TOP_Y = 0.76F;
	/** Shift of the items toward the wall. */
	private static final float WALL_OFFSET_Z = -0.30F;
	/** Scale applied to each shelved item. */
	private static final float ITEM_SCALE = 0.42F;
	private final ItemModelResolver itemModelResolver;

	public PlushShelfRenderer(BlockEntityRendererProvider.Context context) {
		// Taken from the provider context once and shared by all slots.
		this.itemModelResolver = context.itemModelResolver();
	}

	@Override
	public State createRenderState() {
		return new State();
	}

	@Override
	public void extractRenderState(
		PlushShelfBlockEntity blockEntity, State state, float partialTick,
		Vec3 cameraPos, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress
	) {
		BlockEntityRenderer.super.extractRenderState(
			blockEntity, state, partialTick, cameraPos, breakProgress);
		state.facing = blockEntity
			.getBlockState().getValue(PlushShelfBlock.FACING);
		state.scaleY = PlushSquish.scaleY(blockEntity.squishKind(),
			blockEntity.squishAge(partialTick));
		state.scaleXZ = PlushSquish.scaleXZ(state.scaleY);
		// Seed for the item models; derived from the position so it stays stable.
		int seed = (int) blockEntity.getBlockPos().asLong();
		for (int i = 0; i < PlushShelfBlockEntity.SLOTS; i++) {
			ItemStack stack = blockEntity.getItems().get(i);
			state.present[i] = !stack.isEmpty();
			// Only plush items squish; anything else stays rigid.
			state.plush[i] = stack.getItem() instanceof PlushBlockItem;
			// Empty slots neither allocate nor update, so a render state is created lazily only
			// when a slot first holds something.
			if (state.present[i]) {
				if (state.items[i] == null) {
					state.items[i] = new ItemStackRenderState();
				}
				itemModelResolver.updateForTopItem(state.items[i], stack,
					ItemDisplayContext.FIXED, blockEntity.level(),
					blockEntity, seed + i);
			}
		}
	}

	@Override
	public void submit(
		State state, PoseStack poseStack, SubmitNodeCollector nodeCollector,
		CameraRenderState cameraState
	) {
		for (int i = 0; i < PlushShelfBlockEntity.SLOTS; i++) {
			if (!state.present[i]) {
				continue;
			}
			poseStack.pushPose();
			// Order matters here. The code moves to the block centre at shelf height, then
			// rotates, then offsets in the rotated frame. That way the row and the wall shift
			// follow the facing. Slot offsets are (i-1)*0.30, giving -0.30, 0 and +0.30 along the
			// shelf.
			poseStack.translate(0.5F, SHELF_TOP_Y, 0.5F);
			poseStack.rotateDegrees(Axis.YP, -state.facing.toYRot());
			poseStack.translate((i - 1) * SPACING, 0.0F, WALL_OFFSET_Z);
			if (
				state.plush[i] &&
				(state.scaleY != 1.0F || state.scaleXZ != 1.0F)
			) {
				// Squish around a pivot below the item centre so the plush stays seated on the shelf.
				poseStack.translate(0.0F, -0.14F, 0.0F);
				poseStack.scale(state.scaleXZ, state.scaleY, state.scaleXZ);
				poseStack.translate(0.0F, 0.14F, 0.0F);
			}
			// Scaling last shrinks only the item model, not the slot spacing or the offsets set
			// above.
			poseStack.scale(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);
			// Non-null here, because a present slot always had its render state allocated during
			// extract.
			state.items[i].submit(poseStack, nodeCollector,
				state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
			poseStack.popPose();
		}
	}
}
