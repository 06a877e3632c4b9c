/*
 * Checks that the server settings reach the client on join, with set bonuses on and the cosmetic
 * slots in the manager's order. It then checks that turning the SET_BONUSES game rule off reaches
 * the client within 20 ticks.
 */
package dev.miderel.femboymod.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.config.ServerSettings;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.world.FemboyGameRules;

import net.fabricmc.loader.launch.Start;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class ServerSettingsPayloadTest {
    @Test
    void theSettingsReachTheClientOnJoinAndWhenTheyChange() {
        MinecraftServer server = TestGame.server();
        Start.join(server, "Alex");
        assertTrue(ServerSettings.client().setBonuses());
        assertEquals(CosmeticsManager.orderedSlots(), ServerSettings.client().cosmeticSlots());

        server.getGameRules().set(FemboyGameRules.SET_BONUSES.get(), false, server);
        // Twenty ticks is one second; the test only needs the change to arrive within that window,
        // not on a particular tick.
        for (int i = 0; i < 20; i++) {
            server.tick();
        }
        assertFalse(ServerSettings.client().setBonuses());
    }
}
