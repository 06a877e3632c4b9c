// Stand-in for Minecraft's net.minecraft.client.renderer.state.level.CameraRenderState: only the members the mod calls.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
