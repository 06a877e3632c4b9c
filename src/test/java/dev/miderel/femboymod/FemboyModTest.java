/*
 * Boots the game through TestGame and checks the mod's start-up and its event bus on a live
 * server. One test reads the API after start: the test addon was initialised with the same API
 * object, its cape slot exists, the slot registry is frozen, and each creative tab holds its own
 * items. The other test posts a headpat through the API's events and records the order in which
 * listeners run.
 */
package dev.miderel.femboymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.miderel.femboymod.api.FemboyApi;
import dev.miderel.femboymod.api.FemboyCreativeTabs;
import dev.miderel.femboymod.api.cosmetic.CosmeticSlotType;
import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.api.event.EventPriority;
import dev.miderel.femboymod.api.event.social.HeadpatEvent;
import dev.miderel.femboymod.block.FemboyBlocks;
import dev.miderel.femboymod.entity.FemboyEntities;
import dev.miderel.femboymod.registry.FemboyItems;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.launch.Start;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class FemboyModTest {
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own server from
	 * TestGame.server().
	 */
	private final MinecraftServer server = TestGame.server();

	@Test
	void theModStartsAndItsAddonInitializesBeforeTheSlotsFreeze() {
		var slots = FemboyApi.get().cosmeticSlots();
		assertSame(FemboyApi.get(), TestAddon.initialized);
		// FemboySlots.HEAD_ACCESSORY still leads the ids although the addon registered CAPE as
		// well.
		assertEquals(FemboySlots.HEAD_ACCESSORY, slots.ids().iterator().next());
		assertTrue(slots.get(TestAddon.CAPE).isPresent());
		assertTrue(slots.isFrozen());
		assertThrows(IllegalStateException.class,
				() -> slots.register(FemboyMod.id("late"), new CosmeticSlotType(5000)));

		var clothes = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(FemboyCreativeTabs.OUTFITS.location()).getDisplayItems();
		var decor = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(FemboyCreativeTabs.ROOM.location()).getDisplayItems();
		assertTrue(clothes.stream().anyMatch(stack -> stack.is(FemboyItems.CAT_EARS.get())));
		assertTrue(decor.stream().anyMatch(stack -> stack.is(FemboyBlocks.BEAN_BAG.get().asItem())));
		// Cat ears appear in the outfits tab but not in the room tab.
		assertTrue(decor.stream().noneMatch(stack -> stack.is(FemboyItems.CAT_EARS.get())));
		assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(FemboyCreativeTabs.MOBS.location()).getDisplayItems().stream()
				.anyMatch(stack -> stack.is(FemboyEntities.SOCK_GOBLIN_SPAWN_EGG.get())));
	}

	@Test
	void listenersRunByPriorityAndOneCanVetoTheEvent() {
		var patter = Start.join(this.server, "Alex");
		var target = Start.join(this.server, "Sam");
		List<String> order = new ArrayList<>();
		var events = FemboyApi.get().events();
		// The normal listener is added before the HIGHEST one, so the recorded order shows that
		// priority, not the order of adding, decides who runs first. The normal listener still
		// runs after the cancel and sees isCancelled() as true.
		events.addListener(HeadpatEvent.class, event -> order.add("normal:" + event.isCancelled()));
		events.addListener(HeadpatEvent.class, EventPriority.HIGHEST, event -> {
			order.add("highest");
			event.cancel();
		});

		var posted = events.post(new HeadpatEvent(patter, target, 100));
		assertTrue(posted.isCancelled());
		assertEquals(List.of("highest", "normal:true"), order);
	}
}
