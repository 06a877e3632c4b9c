/*
 * Walks a headpat through its checks. First comes the target's consent setting sent from its
 * client, then a HeadpatEvent listener that can cancel the pat and sets the cozy duration. After
 * that come the cozy effect, the patter's emote, and an ear cue to nearby clients. Last, a tamed
 * wolf is patted without any consent check and gains health.
 */
package dev.miderel.femboymod.social;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.networking.NetworkManager;
import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.api.event.social.HeadpatEvent;
import dev.miderel.femboymod.emote.Emote;
import dev.miderel.femboymod.energy.FemboyEffects;
import dev.miderel.femboymod.network.EarCuePayload;
import dev.miderel.femboymod.network.EmotePayloads;
import dev.miderel.femboymod.network.HeadpatConsentPayload;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.launch.Start;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.wolf.Wolf;

import org.junit.jupiter.api.Test;

class HeadpatsTest {
    /**
     * Read by the listener registered below, so a single listener can both cancel pats and let
     * them through.
     */
    private static boolean cancel;

    @Test
    void theConsentTheClientSentAndTheEventDecideThenCozyEmoteEarCueAndSoundFollow() {
        MinecraftServer server = TestGame.server();
        ServerPlayer patter = Start.join(server, "Pat");
        ServerPlayer friend = Start.join(server, "Friend");
        Start.join(server, "Far").setPos(1000, 64, 1000);
        patter.setShiftKeyDown(true);
        List<String> cues = new ArrayList<>();
        EarCuePayload.onClient = (entityId, cue, ticks) -> cues.add(entityId + " " + cue + " " + ticks);
        // The listener sets 60 cozy ticks on every pat, which is where the 60s asserted below come
        // from.
        FemboyMod.api().events().addListener(HeadpatEvent.class, event -> {
            if (cancel) {
                event.cancel();
            }
            event.setCozyTicks(60);
        });

        NetworkManager.setLocalPlayer(friend);
        NetworkManager.sendToServer(new HeadpatConsentPayload(HeadpatConsent.NOBODY));
        server.tick();
        // Friend refused everyone, yet the pat still consumes the action, and the patter gets the
        // declined message as an overlay.
        assertTrue(pat(patter, friend));
        assertEquals(Component.translatable("message.femboymod.headpat.declined", friend.getDisplayName()), patter.overlayMessage());

        NetworkManager.sendToServer(new HeadpatConsentPayload(HeadpatConsent.EVERYONE));
        server.tick();
        cancel = true;
        pat(patter, friend);
        // With the event cancelled, no cozy effect is given.
        assertFalse(friend.hasEffect(FemboyEffects.COZY.asHolder()));
        cancel = false;
        pat(patter, friend);
        assertEquals(60, friend.getEffect(FemboyEffects.COZY.asHolder()).getDuration());
        // tryPlay refusing WAVE shows the patter is already in an emote.
        assertFalse(EmotePayloads.tryPlay(patter, Emote.WAVE), "the patter plays the headpat emote");
        // Two cues, from the clients of Pat and Friend; Far, 1000 blocks away, gets none.
        assertEquals(List.of(friend.getId() + " HEADPAT 60", friend.getId() + " HEADPAT 60"), cues, "both watchers' clients, not the far one");

        Wolf pet = new Wolf(new EntityType<>(Wolf::new), server.overworld());
        server.overworld().addFreshEntity(pet);
        pet.tame(friend);
        pet.setHealth(4);
        for (int i = 0; i < 40; i++) {
            server.tick();
        }
        assertTrue(pat(patter, pet));
        // From 4 health to 6: the pat heals the pet by 2, with no consent setting involved.
        assertEquals(6, pet.getHealth(), "a pet needs no consent and heals");
    }

    /**
     * True when the interaction consumes the action, which includes a pat that was declined.
     */
    private static boolean pat(ServerPlayer patter, Entity target) {
        return patter.interactOn(target, InteractionHand.MAIN_HAND).consumesAction();
    }
}
