package dev.miderel.femboymod.api.cosmetic;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.miderel.femboymod.effect.BuiltinEffects;

import java.util.List;

import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * A cosmetic set: wearing one item of every piece at once gives the set's effects.
 *
 * Entries live in the {@link #REGISTRY_KEY} data-pack registry; the entry's id names the set
 * ({@code set_bonus.<ns>.<path>}).
 *
 * @param pieces  each piece is an item id or an item tag ({@code #ns:path})
 * @param effects effects active while the set is complete
 */
public record SetBonus(List<HolderSet<Item>> pieces, List<BuiltinEffects.Configured> effects) {
	public static final ResourceKey<Registry<SetBonus>> REGISTRY_KEY =
			ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("femboymod", "set_bonus"));

	private static final Codec<HolderSet<Item>> PIECE = Codec.STRING.comapFlatMap(SetBonus::piece, piece -> {
		throw new UnsupportedOperationException("set pieces are only read");
	});

	public static final Codec<SetBonus> CODEC = RecordCodecBuilder.create(instance -> instance
			.group(
					PIECE.listOf().fieldOf("pieces").forGetter(SetBonus::pieces),
					BuiltinEffects.Configured.CODEC.listOf().optionalFieldOf("effects", List.of()).forGetter(SetBonus::effects))
			.apply(instance, SetBonus::new));

	public SetBonus {
		pieces = List.copyOf(pieces);
		effects = List.copyOf(effects);
	}

	private static DataResult<HolderSet<Item>> piece(final String name) {
		if (name.startsWith("#")) {
			TagKey<Item> tag = TagKey.create(Registries.ITEM, Identifier.parse(name.substring(1)));
			return DataResult.success(holder -> BuiltInRegistries.ITEM.getTagOrEmpty(tag).stream().anyMatch(h -> h.value() == holder.value()));
		}
		Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(name));
		return item == null ? DataResult.error(() -> "Unknown item " + name) : DataResult.success(holder -> holder.value() == item);
	}
}
