package dev.miderel.femboymod.api.cosmetic;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.ApiStatus;

/**
 * How to obtain a cosmetic, per item.
 *
 * Entries live in the {@link #REGISTRY_KEY} registry, keyed by the item's id.
 *
 * @param sources acquisition entries; stored as an immutable copy
 *
 * @since 0.2.0
 */
@ApiStatus.Experimental
@ApiStatus.AvailableSince("0.2.0")
public record LookbookEntry(List<Source> sources) {
	/**
	 * The registry key for lookbook entries.
	 */
	public static final ResourceKey<Registry<LookbookEntry>> REGISTRY_KEY =
			ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("femboymod", "lookbook"));

	/**
	 * Entry with no sources.
	 */
	public static final LookbookEntry NONE = new LookbookEntry(List.of());

	public static final Codec<LookbookEntry> CODEC = RecordCodecBuilder.create(instance -> instance
			.group(
					Source.CODEC.listOf().optionalFieldOf("sources", List.of()).forGetter(LookbookEntry::sources))
			.apply(instance, LookbookEntry::new));

	public LookbookEntry {
		sources = List.copyOf(sources);
	}

	/**
	 * Builds the registry key for an item from its {@link BuiltInRegistries#ITEM} id.
	 */
	public static ResourceKey<LookbookEntry> keyOf(final Item item) {
		return ResourceKey.create(REGISTRY_KEY, BuiltInRegistries.ITEM.getKey(item));
	}

	/**
	 * One way to obtain a cosmetic.
	 *
	 * @param kind  source family, see {@link LookbookEntry.Kind}
	 * @param from  optional origin id
	 * @param level level in the range 0-100, defaulting to `0`
	 * @param items input items; empty by default
	 * @param note  optional note text
	 */
	public record Source(
			Kind kind,
			Optional<Identifier> from,
			int level,
			List<Count> items,
			Optional<String> note) {
		public static final Codec<Source> CODEC = RecordCodecBuilder.create(instance -> instance
				.group(
						Kind.CODEC.fieldOf("kind").forGetter(Source::kind),
						Identifier.CODEC.optionalFieldOf("from").forGetter(Source::from),
						Codec.intRange(0, 100).optionalFieldOf("level", 0).forGetter(Source::level),
						Count.CODEC.listOf().optionalFieldOf("items", List.of()).forGetter(Source::items),
						Codec.STRING.optionalFieldOf("note").forGetter(Source::note))
				.apply(instance, Source::new));

		public Source {
			items = List.copyOf(items);
		}
	}

	/**
	 * `item_id` + count pair, defaulting count to 1 when omitted.
	 */
	public record Count(Item item, int count) {
		private static final Codec<Count> FULL = RecordCodecBuilder.create(instance -> instance
				.group(
						BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").forGetter(Count::item),
						Codec.intRange(1, 99).optionalFieldOf("count", 1).forGetter(Count::count))
				.apply(instance, Count::new));

		// Accepts either the full object form (`id` + optional `count`) or a bare
		// item id with count 1.
		public static final Codec<Count> CODEC = Codec.withAlternative(
				FULL,
				BuiltInRegistries.ITEM.byNameCodec().xmap(item -> new Count(item, 1), Count::item));

		public ItemStack toStack() {
			return new ItemStack(this.item, this.count);
		}
	}

	/**
	 * Source families, serialized by name.
	 */
	public enum Kind implements StringRepresentable {
		/**
		 * Crafting recipe.
		 */
		CRAFTING("crafting"),
		/**
		 * Smithing recipe.
		 */
		SMITHING("smithing"),
		/**
		 * Trade offer.
		 */
		TRADE("trade"),
		/**
		 * Drop.
		 */
		DROP("drop"),
		/**
		 * Gift.
		 */
		GIFT("gift"),
		/**
		 * Free-form note.
		 */
		NOTE("note");

		public static final Codec<Kind> CODEC = StringRepresentable.fromEnum(Kind::values);

		private final String name;

		Kind(final String name) {
			this.name = name;
		}

		@Override
		public String getSerializedName() {
			return this.name;
		}
	}
}
