// Stand-in for Minecraft's GenerationStep: the steps of world generation the mod adds features to.
package net.minecraft.world.level.levelgen;

public final class GenerationStep {
    public enum Decoration {
        VEGETAL_DECORATION
    }
}
