// Stand-in for Minecraft's InsideBlockEffectApplier: collects the effects of the blocks an entity is inside.
package net.minecraft.world.entity;

public interface InsideBlockEffectApplier {
    /** Applies nothing: the stand-in's blocks act on the entity directly. */
    InsideBlockEffectApplier NOOP = new InsideBlockEffectApplier() {
    };
}
