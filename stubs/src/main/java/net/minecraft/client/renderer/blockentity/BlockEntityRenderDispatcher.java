// Stand-in for Minecraft's BlockEntityRenderDispatcher: the block entity renderers by type, made on first use from the
// registered providers; extracts and submits a block entity at its place relative to the camera.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;

public class BlockEntityRenderDispatcher {
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new HashMap<>();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> renderers = new HashMap<>();
    private final BlockEntityRendererProvider.Context context;

    public BlockEntityRenderDispatcher(BlockEntityRendererProvider.Context context) {
        this.context = context;
    }

    public static <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void submit(BlockEntity blockEntity, float partialTick, Vec3 camera, PoseStack pose, SubmitNodeCollector collector,
            CameraRenderState cameraState) {
        BlockEntityRenderer renderer = this.renderers.computeIfAbsent(blockEntity.getType(),
                type -> PROVIDERS.containsKey(type) ? PROVIDERS.get(type).create(this.context) : null);
        if (renderer == null) {
            return;
        }
        BlockEntityRenderState state = renderer.createRenderState();
        // The crumbling overlay is always null here, and the default extract gives full light,
        // unlike Minecraft, which passes the block's break progress and the light at the block.
        renderer.extractRenderState(blockEntity, state, partialTick, camera, null);
        BlockPos pos = blockEntity.getBlockPos();
        pose.pushPose();
        pose.translate(pos.getX() - camera.x, pos.getY() - camera.y, pos.getZ() - camera.z);
        renderer.submit(state, pose, collector, cameraState);
        pose.popPose();
    }
}
