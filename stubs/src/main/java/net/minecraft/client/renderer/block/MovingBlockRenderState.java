// Stand-in for Minecraft's net.minecraft.client.renderer.block.MovingBlockRenderState: only the members the mod calls.
package net.minecraft.client.renderer.block;

public class MovingBlockRenderState {
}
