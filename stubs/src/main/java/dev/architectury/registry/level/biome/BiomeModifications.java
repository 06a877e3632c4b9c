// Stand-in for Architectury's BiomeModifications: a change to every biome that matches, made at once to the registered biomes.
package dev.architectury.registry.level.biome;

import dev.architectury.hooks.level.biome.BiomeProperties;
import dev.architectury.hooks.level.biome.GenerationProperties;
import dev.architectury.hooks.level.biome.SpawnProperties;

import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

public final class BiomeModifications {
    public static void addProperties(Predicate<BiomeContext> predicate, BiConsumer<BiomeContext, BiomeProperties.Mutable> modifier) {
        BuiltInRegistries.BIOME.listElements().forEach(biome -> {
            BiomeContext context = biome::is;
            if (predicate.test(context)) {
                modifier.accept(context, new BiomeProperties.Mutable() {
                    public GenerationProperties.Mutable getGenerationProperties() {
                        // The decoration step is ignored here; Architectury adds the feature under
                        // that step.
                        return (step, feature) -> biome.value().features.add(feature);
                    }

                    public SpawnProperties.Mutable getSpawnProperties() {
                        // Category and weight are ignored here, unlike Architectury.
                        return (category, spawner, weight) -> biome.value().spawns.add(spawner);
                    }
                });
            }
        });
    }

    public interface BiomeContext {
        boolean hasTag(TagKey<Biome> tag);
    }
}
