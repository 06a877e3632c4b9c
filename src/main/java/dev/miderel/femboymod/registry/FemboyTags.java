/*
 * Builds typed tag keys for items, blocks and entity types in the mod's namespace. A key only
 * names a tag; its members come from the tag data the game loads, so nothing here is registered
 * and the fields need no call order. The three typed helpers all pass through tag(), which pairs a
 * registry key with FemboyMod.id(name).
 */
package dev.miderel.femboymod.registry;

import dev.miderel.femboymod.FemboyMod;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** The mod's tags, filled by data/femboymod/tags. */
public final class FemboyTags {
	// Items
	public static final TagKey<Item> CATNIP_ITEMS = item("catnip_items");
	public static final TagKey<Item> SOCK_GOBLIN_LOOT = item("sock_goblin_loot");
	public static final TagKey<Item> RUBBER_DUCK_FOOD = item("rubber_duck_food");
	public static final TagKey<Item> EARS = item("ears");
	public static final TagKey<Item> HALLOWEEN_COSTUME = item("halloween_costume");
	public static final TagKey<Item> LAUNDRY = item("laundry");
	public static final TagKey<Item> FRIDGE_FOOD = item("fridge_food");
	public static final TagKey<Item> CHILLABLE = item("chillable");

	// Blocks
	public static final TagKey<Block> CATNIP = block("catnip");
	public static final TagKey<Block> CAT_KNOCKABLE = block("cat_knockable");
	public static final TagKey<Block> RUBBER_DUCK_SPAWNABLE_ON = block("rubber_duck_spawnable_on");
	public static final TagKey<Block> SOCK_SLIPPERY = block("sock_slippery");
	public static final TagKey<Block> TOUCHABLE_GRASS = block("touchable_grass");

	// Entity types
	public static final TagKey<EntityType<?>> FLYTRAP_PREY = entity("flytrap_prey");
	public static final TagKey<EntityType<?>> PET_OUTFIT_WEARERS = entity("pet_outfit_wearers");
	public static final TagKey<EntityType<?>> MIRROR_REFLECTED = entity("mirror_reflected");

	private FemboyTags() {
	}

	private static TagKey<Item> item(final String name) {
		return tag(Registries.ITEM, name);
	}

	private static TagKey<Block> block(final String name) {
		return tag(Registries.BLOCK, name);
	}

	/**
	 * EntityType is itself generic, so the key is over EntityType<?> to hold every kind of entity
	 * type in one tag.
	 */
	private static TagKey<EntityType<?>> entity(final String name) {
		return tag(Registries.ENTITY_TYPE, name);
	}

	/**
	 * The bounded wildcard lets the registry key fix T, so passing Registries.ITEM yields a
	 * TagKey<Item> without a cast.
	 */
	private static <T> TagKey<T> tag(final ResourceKey<? extends Registry<T>> registry, final String name) {
		return TagKey.create(registry, FemboyMod.id(name));
	}
}
