/*
 * Registers three menu types whose factories build the client's copy of a menu when the server
 * opens one. Both storage menus get an empty SimpleContainer of the block entity's size, whose
 * contents arrive through menu syncing. The wardrobe menu is built from the window id and player
 * inventory alone.
 */
package dev.miderel.femboymod.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.block.FurnitureStorageBlockEntity;
import dev.miderel.femboymod.menu.CosmeticsMenu;
import dev.miderel.femboymod.menu.FurnitureStorageMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;

/** The mod's menu types; a client builds its side of a storage menu over an empty container, of the wardrobe over its player. */
public final class FemboyMenus {
	public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(FemboyMod.MOD_ID, Registries.MENU);

	public static final RegistrySupplier<MenuType<FurnitureStorageMenu>> LAUNDRY_BASKET = MENUS.register("laundry_basket",
			() -> new MenuType<>((id, inventory) -> new FurnitureStorageMenu(FemboyMenus.LAUNDRY_BASKET.get(), id, inventory,
					new SimpleContainer(FurnitureStorageBlockEntity.SIZE)), FeatureFlags.VANILLA_SET));
	/**
	 * Built the same way as the laundry basket but with its own type, so the two menus share a
	 * class while staying distinct menu types.
	 */
	public static final RegistrySupplier<MenuType<FurnitureStorageMenu>> MINI_FRIDGE = MENUS.register("mini_fridge",
			() -> new MenuType<>((id, inventory) -> new FurnitureStorageMenu(FemboyMenus.MINI_FRIDGE.get(), id, inventory,
					new SimpleContainer(FurnitureStorageBlockEntity.SIZE)), FeatureFlags.VANILLA_SET));
	public static final RegistrySupplier<MenuType<CosmeticsMenu>> WARDROBE = MENUS.register("wardrobe",
			() -> new MenuType<>(CosmeticsMenu::new, FeatureFlags.VANILLA_SET));

	private FemboyMenus() {
	}
}
