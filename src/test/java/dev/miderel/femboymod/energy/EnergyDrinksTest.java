package dev.miderel.femboymod.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class EnergyDrinksTest {
    @Test
    void aCanGivesCaffeineAndTheJitterCueAndAChilledOneLastsLonger() {
        MinecraftServer server = TestGame.server();
        ServerPlayer alex = Start.join(server, "Alex");
        List<String> cues = new ArrayList<>();
        EarCuePayload.onClient = (entityId, cue, ticks) -> cues.add(entityId + " " + cue + " " + ticks);

        ItemStack can = new ItemStack(FemboyItems.BYTE_ENERGY_PINK.get(), 2);
        assertEquals(1, can.getItem().finishUsingItem(can, server.overworld(), alex).getCount());
        int warm = alex.getEffect(FemboyEffects.CAFFEINE.asHolder()).getDuration();
        assertEquals(List.of(alex.getId() + " CAFFEINE " + warm), cues);

        alex.removeEffect(FemboyEffects.CAFFEINE.asHolder());
        can.set(FemboyComponents.CHILLED.get(), Unit.INSTANCE);
        can.getItem().finishUsingItem(can, server.overworld(), alex);
        assertEquals(warm * 3 / 2, alex.getEffect(FemboyEffects.CAFFEINE.asHolder()).getDuration());
    }
}
