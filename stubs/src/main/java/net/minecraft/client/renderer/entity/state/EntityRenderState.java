// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.EntityRenderState: only the members the mod calls.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.EntityType;

public class EntityRenderState {
    public EntityType<?> entityType;
    public double x, y, z;
    public float ageInTicks;
    public boolean isInvisible;
    public int lightCoords;

    public static final class ShadowPiece {
    }

    public static final class LeashState {
    }
}
