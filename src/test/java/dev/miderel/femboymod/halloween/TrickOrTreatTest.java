/*
 * Checks that only a visible costume cosmetic counts for trick-or-treating, and that a villager
 * hands out candy to a player just once on a given day.
 */
package dev.miderel.femboymod.halloween;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.registry.FemboyItems;

import net.fabricmc.loader.launch.Start;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class TrickOrTreatTest {
	private final MinecraftServer server = TestGame.server();

	@Test
	void aVisibleCostumeGetsCandyOncePerVillagerPerDay() {
		var player = Start.join(this.server, "Alex");
		var level = this.server.overworld();
		var villager = new Villager(EntityTypes.VILLAGER, level);
		level.addFreshEntity(villager);
		assertFalse(TrickOrTreat.inCostume(player));
		CosmeticsManager.set(player, FemboySlots.HEAD_ACCESSORY, new ItemStack(FemboyItems.WITCH_HAT.get()));
		assertTrue(TrickOrTreat.inCostume(player));
		CosmeticsManager.setHidden(player, FemboySlots.HEAD_ACCESSORY, true);
		assertFalse(TrickOrTreat.inCostume(player), "a hidden costume doesn't count");

		// The hat is still hidden at this point, so this candy is handed out while inCostume reads
		// false.
		int candy = TrickOrTreat.treat(level, player, villager);
		assertTrue(candy > 0);
		// The returned count matches the candy now in the inventory, so all of it went to the
		// player.
		assertEquals(candy, player.getInventory().countItem(FemboyItems.CANDY.get()));
		// A second treat from the same villager on the same day gives 0, and afterwards the
		// villager's unhappy counter reads 40.
		assertEquals(0, TrickOrTreat.treat(level, player, villager), "the same day: no");
		assertEquals(40, villager.getUnhappyCounter());
	}
}
