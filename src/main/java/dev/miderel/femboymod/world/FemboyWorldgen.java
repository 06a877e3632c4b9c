package dev.miderel.femboymod.world;

import dev.architectury.registry.level.biome.BiomeModifications;
import dev.miderel.femboymod.FemboyMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/**
 * The wild plants: the flytrap and catnip patches (placed features in {@code data/femboymod/worldgen}) grow in the
 * biomes of their biome tags ({@link #init}).
 */
public final class FemboyWorldgen {
	public static final ResourceKey<PlacedFeature> PATCH_DEBUG_FLYTRAP = placed("patch_debug_flytrap");
	public static final ResourceKey<PlacedFeature> PATCH_CATNIP = placed("patch_catnip");
	/** Biomes where flytraps grow wild: swamps. */
	public static final TagKey<Biome> HAS_DEBUG_FLYTRAP = TagKey.create(Registries.BIOME, FemboyMod.id("has_debug_flytrap"));
	/** Biomes where catnip grows wild: meadows. */
	public static final TagKey<Biome> HAS_CATNIP = TagKey.create(Registries.BIOME, FemboyMod.id("has_catnip"));
	/** Biomes where rubber ducks spawn (FemboyEntities), on their grass and sand: rivers, beaches, swamps. */
	public static final TagKey<Biome> HAS_RUBBER_DUCK = TagKey.create(Registries.BIOME, FemboyMod.id("has_rubber_duck"));

	private FemboyWorldgen() {
	}

	/** Adds each patch to the vegetation of the biomes in its tag. */
	public static void init() {
		addPatch(HAS_DEBUG_FLYTRAP, PATCH_DEBUG_FLYTRAP);
		addPatch(HAS_CATNIP, PATCH_CATNIP);
	}

	private static void addPatch(final TagKey<Biome> biomes, final ResourceKey<PlacedFeature> patch) {
		BiomeModifications.addProperties(context -> context.hasTag(biomes), (context, properties) ->
				properties.getGenerationProperties().addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, patch));
	}

	private static ResourceKey<PlacedFeature> placed(final String name) {
		return ResourceKey.create(Registries.PLACED_FEATURE, FemboyMod.id(name));
	}
}
