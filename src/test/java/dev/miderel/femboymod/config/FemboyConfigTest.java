/*
 * Writes a partial common config, then starts a server, and checks what is read: the unknown
 * season falls back to AUTO, the absent field takes 1, candyMax keeps 5, and the missing mobs
 * section equals CommonConfig.DEFAULT's. The file is removed afterwards.
 */
package dev.miderel.femboymod.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.registry.FemboyItems;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.launch.Start;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class FemboyConfigTest {
	@Test
	void aFileThatLeavesPartsOutOrNamesNoSuchSeasonTakesTheirDefaults() throws Exception {
		Path file = Path.of("config/femboymod-common.json");
		Files.createDirectories(file.getParent());
		Files.writeString(file, "{\"halloween\": {\"season\": \"SOMETIMES\", \"candyMax\": 5}}");
		try {
			var server = TestGame.server();
			var player = Start.join(server, "Alex");
			var villager = new Villager(EntityTypes.VILLAGER, server.overworld());
			server.overworld().addFreshEntity(villager);
			CosmeticsManager.set(player, FemboySlots.HEAD_ACCESSORY, new ItemStack(FemboyItems.WITCH_HAT.get()));
			player.setShiftKeyDown(true);
			player.interactOn(villager, InteractionHand.MAIN_HAND); // trick or treat
			assertEquals(new CommonConfig.Halloween(CommonConfig.Season.AUTO, 1, 5), FemboyConfig.common().halloween());
			assertEquals(CommonConfig.DEFAULT.mobs(), FemboyConfig.common().mobs());
		} finally {
			// Deleted even when an assertion fails, so later tests do not read this file.
			Files.delete(file);
		}
	}
}
