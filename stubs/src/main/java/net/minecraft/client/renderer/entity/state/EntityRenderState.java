// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.EntityRenderState: only the members the mod calls.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public static final class ShadowPiece {
    }

    public static final class LeashState {
    }
}
