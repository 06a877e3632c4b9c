// Stand-in for Minecraft's ChunkSectionLayer: the layers a chunk's blocks are drawn in.
package net.minecraft.client.renderer.chunk;

public enum ChunkSectionLayer {
    SOLID,
    CUTOUT,
    CUTOUT_MIPPED
}
