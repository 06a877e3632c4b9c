/*
 * Exercises CosmeticsManager on the server: wearing and removing items through CosmeticsMenu quick
 * moves, the events each change posts, refusals by a cancelling listener or a wrong slot, an
 * addon's slot and item, the profile's collection and daily count, keeping the wardrobe across a
 * rejoin, and dropping cosmetics on death. Each test joins its own named player to a server from
 * TestGame.
 */
package dev.miderel.femboymod.cosmetic;

import com.mojang.authlib.GameProfile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.TestAddon;
import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.api.event.cosmetic.CosmeticChangedEvent;
import dev.miderel.femboymod.api.event.cosmetic.CosmeticEquipEvent;
import dev.miderel.femboymod.api.event.cosmetic.CosmeticUnequipEvent;
import dev.miderel.femboymod.api.profile.FemboyProfileFields;
import dev.miderel.femboymod.menu.CosmeticsMenu;
import dev.miderel.femboymod.profile.ProfileHooks;
import dev.miderel.femboymod.registry.FemboyItems;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.launch.Start;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class CosmeticsManagerTest {
	private final MinecraftServer server = TestGame.server();

	@Test
	void shiftClickingWearsAndTakesOffInSlotOrderWithOneEventEach() {
		var player = Start.join(this.server, "Alex");
		List<Object> events = new ArrayList<>();
		var bus = FemboyMod.api().events();
		bus.addListener(CosmeticEquipEvent.class, e -> events.add("equip " + e.slot().getPath()));
		bus.addListener(CosmeticUnequipEvent.class, e -> events.add("unequip " + e.slot().getPath()));
		bus.addListener(CosmeticChangedEvent.class, e -> events.add("changed " + e.slot().getPath()));

		List<?> order = CosmeticsManager.orderedSlots();
		// The mod's eleven slots come first and the addon's CAPE last. Menu slot numbers and
		// hide-button ids are built from indexes in this list.
		assertEquals(List.of(FemboySlots.HEAD_ACCESSORY, FemboySlots.FACE, FemboySlots.NECK, FemboySlots.OUTFIT_TOP, FemboySlots.HANDS,
				FemboySlots.OUTFIT_BOTTOM, FemboySlots.WAIST, FemboySlots.LEGS_OVERLAY, FemboySlots.FEET, FemboySlots.TAIL,
				FemboySlots.BACK, TestAddon.CAPE), order);

		player.getInventory().add(new ItemStack(FemboyItems.CAT_EARS.get()));
		var menu = new CosmeticsMenu(1, player.getInventory());
		// Menu slots are the cosmetic slots first, then 27 main-inventory slots, then the hotbar;
		// with 12 cosmetic slots this is index 40.
		menu.quickMoveStack(player, order.size() + 27 + 1); // hotbar slot 1: the Lookbook of the first join is in 0
		assertTrue(CosmeticsManager.get(player).get(FemboySlots.HEAD_ACCESSORY).is(FemboyItems.CAT_EARS.get()));
		assertEquals(0, player.getInventory().countItem(FemboyItems.CAT_EARS.get()));

		// Quick-moving from the head slot's own index puts the ears back into the inventory.
		menu.quickMoveStack(player, order.indexOf(FemboySlots.HEAD_ACCESSORY));
		assertTrue(CosmeticsManager.get(player).isEmpty());
		assertEquals(1, player.getInventory().countItem(FemboyItems.CAT_EARS.get()));
		// Each change posts its equip or unequip event first and then exactly one changed event.
		assertEquals(List.of("equip head_accessory", "changed head_accessory", "unequip head_accessory", "changed head_accessory"), events);
	}

	@Test
	void refusedEquipsLeaveTheSlotAsItWas() {
		var player = Start.join(this.server, "Sam");
		CosmeticsManager.set(player, FemboySlots.FEET, new ItemStack(FemboyItems.SNEAKERS.get()));
		FemboyMod.api().events().addListener(CosmeticEquipEvent.class, e -> {
			if (e.stack().is(FemboyItems.BUNNY_SLIPPERS.get())) {
				e.cancel();
			}
		});
		// A cancelled equip and an item put into a slot not its own both return false and leave
		// the slots as they were.
		assertFalse(CosmeticsManager.set(player, FemboySlots.FEET, new ItemStack(FemboyItems.BUNNY_SLIPPERS.get())));
		assertFalse(CosmeticsManager.set(player, FemboySlots.HEAD_ACCESSORY, new ItemStack(FemboyItems.SNEAKERS.get())), "not its slot");
		assertTrue(CosmeticsManager.get(player).get(FemboySlots.FEET).is(FemboyItems.SNEAKERS.get()));
		assertTrue(CosmeticsManager.get(player).get(FemboySlots.HEAD_ACCESSORY).isEmpty());
	}

	@Test
	void anAddonsCosmeticIsInTheCatalogAndItsSlot() {
		var player = Start.join(this.server, "Kim");
		// TestAddon.CAPE serves as both the item's registry key and its slot id.
		var cape = new ItemStack(BuiltInRegistries.ITEM.getValue(TestAddon.CAPE));
		assertEquals(TestAddon.CAPE, CosmeticsManager.slotOf(cape));
		assertTrue(CosmeticsCatalog.items().contains(cape.getItem()));
		assertTrue(CosmeticsCatalog.items().size() > 15);
		assertTrue(CosmeticsManager.set(player, TestAddon.CAPE, cape));
		// An item that belongs to no slot, such as candy, gives null.
		assertEquals(null, CosmeticsManager.slotOf(new ItemStack(FemboyItems.CANDY.get())));
	}

	@Test
	void theProfileCollectsWhatWasWornAndTheLookbookComesOnce() {
		var player = Start.join(this.server, "Robin");
		// Joining gives one lookbook, and calling onJoin again adds none.
		assertEquals(1, player.getInventory().countItem(FemboyItems.LOOKBOOK.get()));
		ProfileHooks.onJoin(player);
		assertEquals(1, player.getInventory().countItem(FemboyItems.LOOKBOOK.get()));

		CosmeticsManager.set(player, FemboySlots.HANDS, new ItemStack(FemboyItems.CAT_PAW_GLOVES.get()));
		CosmeticsManager.set(player, FemboySlots.HANDS, ItemStack.EMPTY);
		CosmeticsManager.set(player, FemboySlots.WAIST, new ItemStack(FemboyItems.CANDY_PAIL.get()));
		// Gloves on, gloves off, then the pail on counts 2: taking an item off is not counted, and
		// the gloves stay in the collection.
		assertEquals(2, ProfileHooks.countEquipToday(player));
		assertTrue(FemboyMod.api().getProfile(player).get(FemboyProfileFields.COLLECTION)
				.contains(BuiltInRegistries.ITEM.getKey(FemboyItems.CAT_PAW_GLOVES.get())));
	}

	@Test
	void theWardrobeAndTheProfileAreKeptFromLeavingToJoiningAgain() {
		// The same GameProfile is used for both joins, so the second player is the same person to
		// the server.
		var kim = new GameProfile(UUID.randomUUID(), "Kim");
		var player = Start.join(this.server, kim);
		player.getInventory().add(new ItemStack(FemboyItems.CAT_EARS.get()));
		player.getInventory().add(new ItemStack(FemboyItems.SNEAKERS.get()));
		var menu = new CosmeticsMenu(1, player.getInventory());
		// hotbar is the menu index of hotbar slot 0. Slots 1 and 2 hold the ears and the sneakers,
		// with the lookbook in slot 0.
		int hotbar = CosmeticsManager.orderedSlots().size() + 27;
		menu.quickMoveStack(player, hotbar + 1);
		menu.quickMoveStack(player, hotbar + 2);
		// The feet slot is hidden before Kim leaves, so the rejoin must keep that flag as well as
		// the items.
		menu.clickMenuButton(player, 10 + CosmeticsManager.orderedSlots().indexOf(FemboySlots.FEET));
		this.server.getPlayerList().remove(player);

		var again = Start.join(this.server, kim);
		var wardrobe = CosmeticsManager.get(again);
		assertTrue(wardrobe.get(FemboySlots.HEAD_ACCESSORY).is(FemboyItems.CAT_EARS.get()) && wardrobe.get(FemboySlots.FEET).is(FemboyItems.SNEAKERS.get()));
		assertTrue(wardrobe.isHidden(FemboySlots.FEET) && !wardrobe.isHidden(FemboySlots.HEAD_ACCESSORY));
		assertTrue(FemboyMod.api().getProfile(again).get(FemboyProfileFields.COLLECTION).contains(BuiltInRegistries.ITEM.getKey(FemboyItems.SNEAKERS.get())));
		// The rejoined player gets no lookbook, because one was already given on the first join.
		assertEquals(0, again.getInventory().countItem(FemboyItems.LOOKBOOK.get()), "no second lookbook");
	}

	@Test
	void onDeathTheCosmeticsAreDroppedAndTheSlotsEmpty() {
		var player = Start.join(this.server, "Lee");
		CosmeticsManager.set(player, FemboySlots.HEAD_ACCESSORY, new ItemStack(FemboyItems.CAT_EARS.get()));
		player.die(new DamageSource(null));
		// After death the wardrobe must be empty and an item entity holding the ears must lie
		// within 3 blocks of the player's bounding box.
		assertTrue(CosmeticsManager.get(player).isEmpty());
		assertTrue(this.server.overworld().getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(3), item -> true)
				.stream().anyMatch(item -> item.getItem().is(FemboyItems.CAT_EARS.get())));
	}
}
