/*
 * Checks that an emote request is played on the clients of nearby players only, that a second
 * emote is refused until the first has run its ticks, and that logging out clears the running
 * emote.
 */
package dev.miderel.femboymod.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.networking.NetworkManager;
import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.emote.Emote;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.launch.Start;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class EmotePayloadsTest {
    @Test
    void aPlayerEmotesOnceAtATimeForTheWatchersAndALogoutForgetsIt() {
        MinecraftServer server = TestGame.server();
        ServerPlayer alex = Start.join(server, "Alex");
        Start.join(server, "Sam");
        // With Far placed at 1000, 64, 1000, the play packet is expected on two clients only,
        // those of Alex and Sam.
        Start.join(server, "Far").setPos(1000, 64, 1000);
        List<String> seen = new ArrayList<>();
        // onClient is a static hook, so every client that receives Play appends to this one list.
        EmotePayloads.Play.onClient = (entityId, emote) -> seen.add(entityId + " " + emote);

        NetworkManager.setLocalPlayer(alex);
        NetworkManager.sendToServer(new EmotePayloads.Request(Emote.WAVE));
        server.tick();
        assertEquals(List.of(alex.getId() + " WAVE", alex.getId() + " WAVE"), seen);
        // WAVE is still running, so tryPlay refuses another emote.
        assertFalse(EmotePayloads.tryPlay(alex, Emote.HEART_HANDS));

        // After WAVE.ticks() more ticks the wave has ended, and a new emote may start.
        for (int i = 0; i < Emote.WAVE.ticks(); i++) {
            server.tick();
        }
        assertTrue(EmotePayloads.tryPlay(alex, Emote.HEART_HANDS));
        // Removing Alex from the player list clears the running HEART_HANDS, so WAVE is allowed at
        // once.
        server.getPlayerList().remove(alex);
        assertTrue(EmotePayloads.tryPlay(alex, Emote.WAVE));
    }
}
