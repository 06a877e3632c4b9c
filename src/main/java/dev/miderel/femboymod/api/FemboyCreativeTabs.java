package dev.miderel.femboymod.api;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;

import org.jetbrains.annotations.ApiStatus;

/**
 * Typed {@link ResourceKey} constants for Femboy Mod's creative menu tabs.
 *
 * <ul>
 * <li>{@link #OUTFITS} - clothes</li>
 * <li>{@link #ROOM} - decor</li>
 * <li>{@link #SNACKS} - food items</li>
 * <li>{@link #MATERIALS} - materials</li>
 * <li>{@link #MOBS} - mob-related items</li>
 * </ul>
 *
 * @since 0.2.0
 */
@ApiStatus.AvailableSince("0.2.0")
public final class FemboyCreativeTabs {
	private FemboyCreativeTabs() {
	}

	/**
	 * Clothes tab.
	 */
	public static final ResourceKey<CreativeModeTab> OUTFITS = key("clothes");

	/**
	 * Decor tab.
	 */
	public static final ResourceKey<CreativeModeTab> ROOM = key("decor");

	/**
	 * Food tab.
	 */
	public static final ResourceKey<CreativeModeTab> SNACKS = key("food");

	/**
	 * Materials tab.
	 */
	public static final ResourceKey<CreativeModeTab> MATERIALS = key("materials");

	/**
	 * Mobs tab.
	 */
	public static final ResourceKey<CreativeModeTab> MOBS = key("mobs");

	private static ResourceKey<CreativeModeTab> key(final String path) {
		return ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.fromNamespaceAndPath("femboymod", path));
	}
}
