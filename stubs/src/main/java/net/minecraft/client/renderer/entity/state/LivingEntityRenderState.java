// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.LivingEntityRenderState: only the members the mod calls.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    /** How far the walk cycle has run, and how fast it runs now (0 standing, about 1 at a sprint). */
    public float walkAnimationPos;
    public float walkAnimationSpeed;
    /** The head's yaw relative to the body, and the body's world yaw, in degrees. */
    public float yRot;
    public float bodyRot;
    /** The head's pitch, in degrees. */
    public float xRot;
    public boolean hasRedOverlay;
    public boolean isBaby;
}
