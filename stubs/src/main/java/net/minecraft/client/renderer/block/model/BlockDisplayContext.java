// Stand-in for Minecraft's BlockDisplayContext: where a block model is shown; the stand-in has one kind.
package net.minecraft.client.renderer.block.model;

public final class BlockDisplayContext {
    public static BlockDisplayContext create() {
        return new BlockDisplayContext();
    }
}
