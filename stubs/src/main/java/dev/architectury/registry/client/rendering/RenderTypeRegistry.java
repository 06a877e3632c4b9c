// Stand-in for Architectury's RenderTypeRegistry: the chunk layer blocks are drawn in.
package dev.architectury.registry.client.rendering;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.world.level.block.Block;

public final class RenderTypeRegistry {
    public static void register(ChunkSectionLayer layer, Block... blocks) {
        for (Block block : blocks) {
            ItemBlockRenderTypes.LAYERS.put(block, layer);
        }
    }
}
