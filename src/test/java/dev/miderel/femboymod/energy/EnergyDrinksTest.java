/*
 * Drinks an energy can twice and checks the caffeine effect, the stack count and the ear cue sent
 * to the client hook. The second drink is from a chilled can, and its effect must last half again
 * as long.
 */
package dev.miderel.femboymod.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.network.EarCuePayload;
import dev.miderel.femboymod.registry.FemboyComponents;
import dev.miderel.femboymod.registry.FemboyItems;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.launch.Start;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Unit;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class EnergyDrinksTest {
    @Test
    void aCanGivesCaffeineAndTheJitterCueAndAChilledOneLastsLonger() {
        MinecraftServer server = TestGame.server();
        ServerPlayer alex = Start.join(server, "Alex");
        List<String> cues = new ArrayList<>();
        // onClient is a static hook, so this assignment replaces any earlier one; each cue is kept
        // as "entityId cue ticks".
        EarCuePayload.onClient = (entityId, cue, ticks) -> cues.add(entityId + " " + cue + " " + ticks);

        // Two cans, so the same stack still holds one for the second drink.
        ItemStack can = new ItemStack(FemboyItems.BYTE_ENERGY_PINK.get(), 2);
        alex.setItemInHand(InteractionHand.MAIN_HAND, can);
        alex.gameMode.useItem(alex, server.overworld(), can, InteractionHand.MAIN_HAND);
        server.tick();
        assertFalse(alex.hasEffect(FemboyEffects.CAFFEINE.asHolder()), "drinking takes a while");
        // One tick above plus 31 here make 32 ticks, at 20 ticks per second.
        tick(server, 31); // 1.6 s in all
        assertEquals(1, can.getCount());
        int warm = alex.getEffect(FemboyEffects.CAFFEINE.asHolder()).getDuration();
        // The cue carries the effect's duration as its tick count, so it must match the duration
        // read back.
        assertEquals(List.of(alex.getId() + " CAFFEINE " + warm), cues);

        // The first effect is removed so the chilled duration is read fresh, not mixed with what
        // is left of the first.
        alex.removeEffect(FemboyEffects.CAFFEINE.asHolder());
        can.set(FemboyComponents.CHILLED.get(), Unit.INSTANCE);
        alex.gameMode.useItem(alex, server.overworld(), can, InteractionHand.MAIN_HAND);
        tick(server, 32);
        // Integer maths: a warm duration of 1200 would give 1800.
        assertEquals(warm * 3 / 2, alex.getEffect(FemboyEffects.CAFFEINE.asHolder()).getDuration());
    }

    private static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }
}
