/*
 * Checks that worn cosmetics raise the drip level, that a full set turns its bonus on and off,
 * that per-item effects follow their conditions, and that every mod cosmetic has a lookbook entry.
 * Cosmetics go on through CosmeticsManager.set. Drip and set events fire during that call, while
 * attribute changes are only checked after a server tick. A game rule switches set bonuses off,
 * and the next tick must undo the bonus.
 */
package dev.miderel.femboymod.drip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.api.cosmetic.LookbookEntry;
import dev.miderel.femboymod.api.event.cosmetic.DripLevelChangedEvent;
import dev.miderel.femboymod.api.event.cosmetic.SetBonusEvent;
import dev.miderel.femboymod.cosmetic.CosmeticsCatalog;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.effect.SockSlide;
import dev.miderel.femboymod.registry.FemboyItems;
import dev.miderel.femboymod.world.FemboyGameRules;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.launch.Start;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class WornEvaluatorTest {
	/**
	 * JUnit builds a new instance for each test, so this is read once per test; each test joins
	 * its own player into it.
	 */
	private final MinecraftServer server = TestGame.server();

	@Test
	void piecesRaiseTheDripAndAFullSetGivesItsBonus() {
		var player = Start.join(this.server, "Alex");
		List<String> events = new ArrayList<>();
		// The listeners record events as short strings in firing order, so the list below checks
		// both which events fire and their sequence.
		FemboyMod.api().events().addListener(DripLevelChangedEvent.class, e -> events.add("drip " + e.current().level()));
		FemboyMod.api().events().addListener(SetBonusEvent.Activate.class, e -> events.add("set " + e.setId().getPath()));
		FemboyMod.api().events().addListener(SetBonusEvent.Deactivate.class, e -> events.add("unset " + e.setId().getPath()));
		// Base speed is read before any piece goes on, so the set bonus can be checked as a factor
		// on it.
		double speed = player.getAttributeValue(Attributes.MOVEMENT_SPEED);

		CosmeticsManager.set(player, FemboySlots.HEAD_ACCESSORY, new ItemStack(FemboyItems.CAT_EARS.get()));
		CosmeticsManager.set(player, FemboySlots.OUTFIT_TOP, new ItemStack(FemboyItems.CAT_EAR_HOODIE.get()));
		CosmeticsManager.set(player, FemboySlots.HANDS, new ItemStack(FemboyItems.CAT_PAW_GLOVES.get()));
		// Each set call updates the level at once with no tick: the three pieces add 3, 4 and 2,
		// taking it to 3, 7 and 9, and the set event comes after the last drip event.
		assertEquals(9, FemboyMod.api().getDripLevel(player).level());
		assertEquals(List.of("drip 3", "drip 7", "drip 9", "set kitty"), events);
		// The movement bonus lands only on a tick; the set gives 10 percent, so a base of 0.1
		// becomes 0.11.
		this.server.tick();
		assertEquals(speed * 1.1, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);

		// Turning the rule off does nothing until the next tick, which fires the deactivate event
		// and removes the bonus entirely, hence the tighter tolerance on the speed check.
		this.server.getGameRules().set(FemboyGameRules.SET_BONUSES.get(), false, this.server);
		this.server.tick();
		assertEquals("unset kitty", events.getLast());
		assertEquals(speed, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
	}

	@Test
	void effectsFollowTheirConditions() {
		var player = Start.join(this.server, "Sam");
		double step = player.getAttributeValue(Attributes.STEP_HEIGHT);
		CosmeticsManager.set(player, FemboySlots.FEET, new ItemStack(FemboyItems.PLATFORM_SNEAKERS.get()));
		// Step height rises by 0.4 only after a tick.
		this.server.tick();
		assertEquals(step + 0.4, player.getAttributeValue(Attributes.STEP_HEIGHT), 1e-6);
		// Putting EMPTY in the slot takes the sneakers off, and after a tick the step height is
		// back at its base.
		CosmeticsManager.set(player, FemboySlots.FEET, ItemStack.EMPTY);
		this.server.tick();
		assertEquals(step, player.getAttributeValue(Attributes.STEP_HEIGHT), 1e-6);

		CosmeticsManager.set(player, FemboySlots.LEGS_OVERLAY, new ItemStack(FemboyItems.PROGRAMMING_SOCKS.get()));
		// activeGrip is read straight from current equipment with no tick; socks give a grip of
		// 0.1.
		assertEquals(0.1f, SockSlide.activeGrip(player), 1e-6);
		// Vanilla boots in the FEET equipment slot, not a cosmetic slot, bring the grip back to 1.
		player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.IRON_BOOTS));
		assertEquals(1f, SockSlide.activeGrip(player), "boots stop the slide");
	}

	@Test
	void everyCosmeticHasLookbookSources() {
		var lookbook = this.server.overworld().registryAccess().lookupOrThrow(LookbookEntry.REGISTRY_KEY);
		// Only items in the mod's own namespace are checked; an item with no lookbook entry fails
		// through orElse(false), as does an entry with an empty source list.
		assertTrue(CosmeticsCatalog.items().stream()
				.filter(item -> BuiltInRegistries.ITEM.getKey(item).getNamespace().equals(FemboyMod.MOD_ID))
				.allMatch(item -> lookbook.getOptional(LookbookEntry.keyOf(item)).map(entry -> !entry.sources().isEmpty()).orElse(false)));
	}
}
