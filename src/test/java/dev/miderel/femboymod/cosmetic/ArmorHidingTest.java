/*
 * Tests armor hiding under worn cosmetics, driven through CosmeticsMenu button ids, and the stripe
 * colors a colorway gives over time.
 */
package dev.miderel.femboymod.cosmetic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.api.cosmetic.ArmorVisibility;
import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.menu.CosmeticsMenu;
import dev.miderel.femboymod.network.CosmeticsSyncPayload;
import dev.miderel.femboymod.registry.FemboyComponents;
import dev.miderel.femboymod.registry.FemboyItems;
import dev.miderel.femboymod.api.colorway.Colorway;

import java.util.List;

import net.fabricmc.loader.launch.Start;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ArmorHidingTest {
	private final MinecraftServer server = TestGame.server();

	@Test
	void outfitsCoverTheirArmorUnlessHiddenAndTheMenuCyclesVisibility() {
		var player = Start.join(this.server, "Alex");
		var menu = new CosmeticsMenu(1, player.getInventory());
		// Fishnet tights in the legs overlay must cover both LEGS and FEET armor but not CHEST.
		CosmeticsManager.set(player, FemboySlots.LEGS_OVERLAY, new ItemStack(FemboyItems.FISHNET_TIGHTS.get()));
		assertTrue(ArmorHiding.hidesArmor(player, EquipmentSlot.LEGS) && ArmorHiding.hidesArmor(player, EquipmentSlot.FEET));
		assertFalse(ArmorHiding.hidesArmor(player, EquipmentSlot.CHEST));

		// Button 10 plus a slot's index in orderedSlots toggles that slot hidden.
		menu.clickMenuButton(player, 10 + CosmeticsManager.orderedSlots().indexOf(FemboySlots.LEGS_OVERLAY));
		assertTrue(CosmeticsManager.get(player).isHidden(FemboySlots.LEGS_OVERLAY));
		assertFalse(ArmorHiding.hidesArmor(player, EquipmentSlot.LEGS), "a hidden piece covers nothing");

		// Button 100 cycles head armor. From the starting state one press hides it, a second gives
		// SHOW, and a third gives AUTO.
		menu.clickMenuButton(player, 100); // head armor
		assertTrue(ArmorHiding.hidesArmor(player, EquipmentSlot.HEAD));
		menu.clickMenuButton(player, 100);
		assertEquals(ArmorVisibility.SHOW, CosmeticsManager.get(player).armorVisibility(EquipmentSlot.HEAD));
		menu.clickMenuButton(player, 100);
		assertEquals(ArmorVisibility.AUTO, CosmeticsManager.get(player).armorVisibility(EquipmentSlot.HEAD));

		var other = Start.join(this.server, "Sam");
		// A fourth press hides head armor again before Sam is hurt by Alex's attack. The fight
		// must reveal the armor, and the sync payload must carry the reveal.
		menu.clickMenuButton(player, 100);
		other.hurtServer(other.level(), player.damageSources().playerAttack(player), 1F);
		assertFalse(ArmorHiding.hidesArmor(player, EquipmentSlot.HEAD), "a fight reveals it");
		assertTrue(CosmeticsSyncPayload.of(player, false).armorRevealed());
	}

	@Test
	void colorwaysComeFromTheStackOrTheItemAndRunOverTime() {
		var ears = new ItemStack(FemboyItems.CAT_EARS.get());
		assertTrue(Colorways.effective(ears).isEmpty());
		ears.set(FemboyComponents.COLORWAY.get(), new Colorway(List.of(0xFF0000, 0x0000FF), 20));
		var colorway = Colorways.effective(ears).orElseThrow();
		// Two colors, 0xFF0000 and 0x0000FF, with period 20. At time 0 stripe 0 has the first
		// color and stripe 1 the second. At time 10 stripe 0 has moved one color on. At time 5 it
		// is halfway, 0x80 of each, which gives 0x800080.
		assertEquals(0xFF0000, colorway.stripeColor(0, 0F));
		assertEquals(0x0000FF, colorway.stripeColor(1, 0F));
		assertEquals(0x0000FF, colorway.stripeColor(0, 10F));
		assertEquals(0x800080, colorway.stripeColor(0, 5F));
	}
}
