// Stand-in for Architectury's BiomeProperties: a biome's properties as a modification sees them.
package dev.architectury.hooks.level.biome;

public interface BiomeProperties {
    interface Mutable {
        GenerationProperties.Mutable getGenerationProperties();

        SpawnProperties.Mutable getSpawnProperties();
    }
}
