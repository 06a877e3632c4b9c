/*
 * Checks that cosmetics in Trinkets and Curios slots count as worn through CosmeticsManager.worn
 * while the mod's own wardrobe stays empty, and that an item in the mod's own slot takes
 * precedence over an external one.
 */
package dev.miderel.femboymod.compat;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.emi.trinkets.api.TrinketsApi;
import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.compat.curios.CuriosSlots;
import dev.miderel.femboymod.compat.trinkets.TrinketsSlots;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.registry.FemboyItems;

import java.util.HashMap;

import net.fabricmc.loader.launch.Start;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class ExternalSlotsTest {
	private final MinecraftServer server = TestGame.server();

	@Test
	void cosmeticsInTrinketsAndCuriosSlotsAreWornButOurOwnSlotWins() {
		// What FemboyModFabric does with Trinkets installed, and FemboyModNeoForge with Curios.
		TrinketsSlots.register();
		CuriosSlots.register();
		var player = Start.join(this.server, "Alex");
		var hat = new HashMap<String, ItemStack>();
		// The Trinkets inventory maps a group to its slot map. The head group's map is kept in hat
		// so that the test can swap its entry later.
		TrinketsApi.getTrinketComponent(player).orElseThrow().getInventory().put("head", hat);
		hat.put("hat", new ItemStack(FemboyItems.CAT_EARS.get()));
		var curios = CuriosApi.getCuriosInventory(player).orElseThrow().getEquippedCurios();
		// Curios slot 0 gets the sneakers and slot 1 the backpack.
		curios.setStackInSlot(0, new ItemStack(FemboyItems.SNEAKERS.get()));
		curios.setStackInSlot(1, new ItemStack(FemboyItems.CANVAS_BACKPACK.get()));

		var worn = CosmeticsManager.worn(player);
		assertTrue(worn.get(FemboySlots.HEAD_ACCESSORY).is(FemboyItems.CAT_EARS.get()) && worn.get(FemboySlots.FEET).is(FemboyItems.SNEAKERS.get()));
		assertTrue(worn.get(FemboySlots.BACK).isEmpty(), "backpacks only count in our slot");
		assertTrue(CosmeticsManager.get(player).isEmpty());
		// Two calls with nothing changed must return the same object. The change made to the hat
		// map below must still show on the next call.
		assertSame(worn, CosmeticsManager.worn(player));
		// The external items alone must raise the drip level above 0.
		assertTrue(FemboyMod.api().getDripLevel(player).level() > 0);

		hat.put("hat", new ItemStack(FemboyItems.WITCH_HAT.get()));
		assertTrue(CosmeticsManager.worn(player).get(FemboySlots.HEAD_ACCESSORY).is(FemboyItems.WITCH_HAT.get()), "seen at once");
		CosmeticsManager.set(player, FemboySlots.HEAD_ACCESSORY, new ItemStack(FemboyItems.FOX_EARS.get()));
		assertTrue(CosmeticsManager.worn(player).get(FemboySlots.HEAD_ACCESSORY).is(FemboyItems.FOX_EARS.get()), "our own slot wins");
	}
}
