// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.LivingEntityRenderState: only the members the mod calls.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
}
