// Stand-in for Architectury's GenerationProperties: the features a biome generates.
package dev.architectury.hooks.level.biome;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public interface GenerationProperties {
    interface Mutable {
        void addFeature(GenerationStep.Decoration step, ResourceKey<PlacedFeature> feature);
    }
}
