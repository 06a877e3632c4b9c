// Stand-in for Minecraft's net.minecraft.client.renderer.block.dispatch.BlockStateModelPart: only the members the mod calls.
package net.minecraft.client.renderer.block.dispatch;

public interface BlockStateModelPart {
}
