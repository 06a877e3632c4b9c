// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.EntityRenderState: only the members the mod calls.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.EntityType;

public class EntityRenderState {
    public EntityType<?> entityType;
    public double x, y, z;
    public float ageInTicks;
    public boolean isInvisible;
    public int lightCoords;
    public final java.util.List<ShadowPiece> shadowPieces = new java.util.ArrayList<>();
    public float shadowRadius;
    @org.jetbrains.annotations.Nullable
    public net.minecraft.network.chat.Component nameTag;
    @org.jetbrains.annotations.Nullable
    public net.minecraft.network.chat.Component scoreText;
    public boolean displayFireAnimation;
    @org.jetbrains.annotations.Nullable
    public java.util.List<LeashState> leashStates;
    public int outlineColor;

    /**
     * ShadowPiece and LeashState hold nothing here, while Minecraft's carry the data for drawing
     * the shadow and the leash.
     */
    public static final class ShadowPiece {
    }

    public static final class LeashState {
    }
}
