// Stand-in for Minecraft's BlockModelResolver: resolves a block state's model. There are no model files: the model is
// the block's shape, textured by the block's id.
package net.minecraft.client.renderer.block;

import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelResolver {
    public void update(BlockModelRenderState model, BlockState state, BlockDisplayContext context) {
        Identifier id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        model.texture = Identifier.fromNamespaceAndPath(id.getNamespace(), "textures/block/" + id.getPath() + ".png");
        model.boxes = state.getShape(null, BlockPos.ZERO).toAabbs();
    }
}
