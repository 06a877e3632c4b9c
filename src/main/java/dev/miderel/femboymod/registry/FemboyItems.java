/*
 * Registers the mod's items through the deferred register. These are cosmetics that differ only in
 * name and wardrobe slot, snacks and an energy drink, the Lookbook, photos, a lost sock, and pet
 * outfits. It also registers five creative tabs. Each tab lists those of the mod's registered
 * items whose tabOf result is that tab, so a new item lands in a tab by its kind without being
 * listed anywhere. Tab icons and contents look items up only when they are needed.
 */
package dev.miderel.femboymod.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.api.FemboyCreativeTabs;
import dev.miderel.femboymod.api.cosmetic.Cosmetic;
import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.block.FemboyBlocks;
import dev.miderel.femboymod.energy.EnergyDrinks;
import dev.miderel.femboymod.entity.FemboyEntities;
import dev.miderel.femboymod.pet.PetOutfitItem;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.Level;

/** The mod's items. */
public final class FemboyItems {
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(FemboyMod.MOD_ID, Registries.ITEM);

	// Cosmetics, in wardrobe order
	public static final RegistrySupplier<Item> CAT_EARS = cosmetic("cat_ears", FemboySlots.HEAD_ACCESSORY);
	public static final RegistrySupplier<Item> FOX_EARS = cosmetic("fox_ears", FemboySlots.HEAD_ACCESSORY);
	public static final RegistrySupplier<Item> WITCH_HAT = cosmetic("witch_hat", FemboySlots.HEAD_ACCESSORY);
	public static final RegistrySupplier<Item> CAT_EAR_HOODIE = cosmetic("cat_ear_hoodie", FemboySlots.OUTFIT_TOP);
	public static final RegistrySupplier<Item> PUMPKIN_HOODIE = cosmetic("pumpkin_hoodie", FemboySlots.OUTFIT_TOP);
	public static final RegistrySupplier<Item> GHOST_SHEET = cosmetic("ghost_sheet", FemboySlots.OUTFIT_TOP);
	public static final RegistrySupplier<Item> CAT_PAW_GLOVES = cosmetic("cat_paw_gloves", FemboySlots.HANDS);
	public static final RegistrySupplier<Item> CANDY_PAIL = cosmetic("candy_pail", FemboySlots.WAIST);
	public static final RegistrySupplier<Item> PROGRAMMING_SOCKS = cosmetic("programming_socks", FemboySlots.LEGS_OVERLAY);
	public static final RegistrySupplier<Item> FISHNET_TIGHTS = cosmetic("fishnet_tights", FemboySlots.LEGS_OVERLAY);
	public static final RegistrySupplier<Item> SNEAKERS = cosmetic("sneakers", FemboySlots.FEET);
	public static final RegistrySupplier<Item> CANVAS_HIGH_TOPS = cosmetic("canvas_high_tops", FemboySlots.FEET);
	public static final RegistrySupplier<Item> PLATFORM_SNEAKERS = cosmetic("platform_sneakers", FemboySlots.FEET);
	public static final RegistrySupplier<Item> BUNNY_SLIPPERS = cosmetic("bunny_slippers", FemboySlots.FEET);
	public static final RegistrySupplier<Item> CANVAS_BACKPACK = cosmetic("canvas_backpack", FemboySlots.BACK);

	/**
	 * Candy has no behaviour of its own here; it counts as a snack only because tabOf names it.
	 */
	public static final RegistrySupplier<Item> CANDY = ITEMS.register("candy", () -> new Item(new Item.Properties()));
	/**
	 * Stacks to one; a single copy is handed out on first join.
	 */
	public static final RegistrySupplier<Item> LOOKBOOK = ITEMS.register("lookbook", () -> new Item(new Item.Properties().stacksTo(1)));
	/** An energy drink: drinking it gives the caffeine buzz (EnergyDrinks). */
	public static final RegistrySupplier<Item> BYTE_ENERGY_PINK = ITEMS.register("byte_energy_pink", () -> new Item(new Item.Properties()
			.component(DataComponents.CONSUMABLE, Consumable.builder().consumeSeconds(1.6F).animation(ItemUseAnimation.DRINK).build())) {
		// Runs the drink's effect only on the server and only for players, but the stack shrinks
		// for any entity on either side.
		@Override
		public ItemStack finishUsingItem(final ItemStack stack, final Level level, final LivingEntity entity) {
			if (level instanceof final ServerLevel server && entity instanceof final ServerPlayer player) {
				EnergyDrinks.onDrink(server, player, stack);
			}
			// Shrinking and returning the same stack means the last drink leaves an empty hand,
			// with nothing given back.
			stack.shrink(1);
			return stack;
		}
	});
	/** A snack that keeps in the mini fridge (fridge_food) but doesn't chill. */
	public static final RegistrySupplier<Item> MOCHI = ITEMS.register("mochi", () -> new Item(new Item.Properties()));
	/** A printed photo; its PHOTO component says which picture. */
	public static final RegistrySupplier<Item> PHOTO = ITEMS.register("photo", () -> new Item(new Item.Properties().stacksTo(1)));

	/** What a sock goblin leaves behind. */
	public static final RegistrySupplier<Item> LOST_SOCK = ITEMS.register("lost_sock", () -> new Item(new Item.Properties()));

	// Pet outfits
	public static final RegistrySupplier<Item> PET_BOW = petOutfit("pet_bow", PetOutfitItem.Slot.HEAD);
	/**
	 * Pet outfits are PetOutfitItem instances, which the instanceof check in tabOf sends to the
	 * outfits tab.
	 */
	public static final RegistrySupplier<Item> MINI_WITCH_HAT = petOutfit("mini_witch_hat", PetOutfitItem.Slot.HEAD);
	public static final RegistrySupplier<Item> BELL_COLLAR = petOutfit("bell_collar", PetOutfitItem.Slot.NECK);
	public static final RegistrySupplier<Item> PET_BANDANA = petOutfit("pet_bandana", PetOutfitItem.Slot.NECK);

	/** The creative tabs behind FemboyCreativeTabs' keys; each item shows in one of them. */
	public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(FemboyMod.MOD_ID, Registries.CREATIVE_MODE_TAB);

	static {
		// One tab per key. Each icon supplier runs only when the tab builds its icon, so the items
		// and blocks it names need only be registered by then.
		tab(FemboyCreativeTabs.OUTFITS, () -> CAT_EARS.get());
		// The room tab's icon is the item form of a block from FemboyBlocks.
		tab(FemboyCreativeTabs.ROOM, () -> FemboyBlocks.BEAN_BAG.get().asItem());
		tab(FemboyCreativeTabs.SNACKS, () -> CANDY.get());
		tab(FemboyCreativeTabs.MATERIALS, () -> LOST_SOCK.get());
		tab(FemboyCreativeTabs.MOBS, () -> FemboyEntities.RUBBER_DUCK_SPAWN_EGG.get());
	}

	private FemboyItems() {
	}

	private static void tab(final ResourceKey<CreativeModeTab> key, final Supplier<Item> icon) {
		// The tab is registered under the mod's namespace with the key's path, and its title key
		// comes from the key. For femboymod:outfits the title key is itemGroup.femboymod.outfits.
		// displayItems walks every registered item id each time the contents are built, keeping
		// the mod's namespace and then the items tabOf assigns to this key.
		TABS.register(key.location().getPath(), () -> CreativeModeTab.builder()
				.title(Component.translatable(key.location().toLanguageKey("itemGroup")))
				.icon(() -> new ItemStack(icon.get()))
				.displayItems(output -> BuiltInRegistries.ITEM.keySet().stream()
						.filter(id -> id.getNamespace().equals(FemboyMod.MOD_ID))
						.map(BuiltInRegistries.ITEM::getValue)
						.filter(item -> tabOf(item) == key)
						.forEach(item -> output.accept(new ItemStack(item))))
				.build());
	}

	/** Items that are no cosmetic, block or snack go with the materials. */
	private static ResourceKey<CreativeModeTab> tabOf(final Item item) {
		// Checked first, so a cosmetic stays in outfits whatever its class. Cosmetics are
		// recognised by the component on their default stack, because cosmetic() builds plain
		// Items.
		if (item.getDefaultInstance().has(FemboyComponents.COSMETIC.get()) || item instanceof PetOutfitItem) {
			return FemboyCreativeTabs.OUTFITS;
		}
		// Any of the mod's block items that isn't a cosmetic goes to the room tab.
		if (item instanceof BlockItem) {
			return FemboyCreativeTabs.ROOM;
		}
		// Spawn eggs are checked only after cosmetics and block items.
		if (item instanceof SpawnEggItem) {
			return FemboyCreativeTabs.MOBS;
		}
		// The snacks are a fixed set of three; any other item falls to materials, e.g. LOST_SOCK,
		// PHOTO and LOOKBOOK.
		return item == CANDY.get() || item == MOCHI.get() || item == BYTE_ENERGY_PINK.get() ? FemboyCreativeTabs.SNACKS : FemboyCreativeTabs.MATERIALS;
	}

	private static RegistrySupplier<Item> cosmetic(final String name, final Identifier slot) {
		// Each cosmetic stacks to one and carries a Cosmetic component naming its slot. The
		// component type is fetched inside the supplier, so it must be registered before the items
		// are built.
		return ITEMS.register(name, () -> new Item(new Item.Properties().stacksTo(1)
				.component(FemboyComponents.COSMETIC.get(), new Cosmetic(slot))));
	}

	private static RegistrySupplier<Item> petOutfit(final String name, final PetOutfitItem.Slot slot) {
		// Pet outfits keep the default stack size.
		return ITEMS.register(name, () -> new PetOutfitItem(new Item.Properties(), slot));
	}
}
