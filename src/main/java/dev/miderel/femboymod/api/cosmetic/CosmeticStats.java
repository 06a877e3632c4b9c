package dev.miderel.femboymod.api.cosmetic;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.miderel.femboymod.effect.BuiltinEffects;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

/**
 * What a cosmetic is worth while worn: its drip and its effects.
 *
 * Entries live in the {@link #REGISTRY_KEY} data-pack registry, keyed by the item's id.
 *
 * @param drip    drip points the piece adds to the wearer's level
 * @param effects effects active while the piece is worn
 */
public record CosmeticStats(int drip, List<BuiltinEffects.Configured> effects) {
	public static final ResourceKey<Registry<CosmeticStats>> REGISTRY_KEY =
			ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("femboymod", "cosmetic_stats"));

	public static final Codec<CosmeticStats> CODEC = RecordCodecBuilder.create(instance -> instance
			.group(
					Codec.intRange(0, 1000).optionalFieldOf("drip", 0).forGetter(CosmeticStats::drip),
					BuiltinEffects.Configured.CODEC.listOf().optionalFieldOf("effects", List.of()).forGetter(CosmeticStats::effects))
			.apply(instance, CosmeticStats::new));

	public CosmeticStats {
		effects = List.copyOf(effects);
	}

	public static ResourceKey<CosmeticStats> keyOf(final Item item) {
		return ResourceKey.create(REGISTRY_KEY, BuiltInRegistries.ITEM.getKey(item));
	}
}
