// Stand-in for Minecraft's net.minecraft.client.renderer.gizmos.DrawableGizmoPrimitives: only the members the mod calls.
package net.minecraft.client.renderer.gizmos;

public class DrawableGizmoPrimitives {
    public static final class Group {
    }
}
