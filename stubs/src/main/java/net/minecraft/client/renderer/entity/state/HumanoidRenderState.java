// Stand-in for Minecraft's HumanoidRenderState: what a humanoid model draws from.
package net.minecraft.client.renderer.entity.state;

public class HumanoidRenderState extends LivingEntityRenderState {
}
