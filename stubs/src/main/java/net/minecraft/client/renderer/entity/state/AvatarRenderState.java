// Stand-in for Minecraft's AvatarRenderState: what a player-shaped renderer draws from.
package net.minecraft.client.renderer.entity.state;

public class AvatarRenderState extends LivingEntityRenderState {
}
