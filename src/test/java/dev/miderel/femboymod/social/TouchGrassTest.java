/*
 * Checks that 30 minutes of play bring a green chat reminder, and that right-clicking grass with
 * an empty main hand gives 1200 ticks of regeneration and restarts the session timer. A second
 * touch inside the cooldown is still handled but gives no buff. Removing the player drops the
 * session.
 */
package dev.miderel.femboymod.social;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.event.events.common.InteractionEvent;
import dev.miderel.femboymod.TestGame;

import net.fabricmc.loader.launch.Start;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class TouchGrassTest {
    private static final BlockPos GRASS = new BlockPos(0, 63, 0);

    @Test
    void aReminderAfterTheConfiguredMinutesAndABareHandOnGrassBuffsOncePerCooldown() {
        MinecraftServer server = TestGame.server();
        // Flag 3 combines 1 and 2: update neighbours and send the change to clients.
        server.overworld().setBlock(GRASS, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        ServerPlayer alex = Start.join(server, "Alex");
        // 30 * 1200 = 36000 ticks: 1200 ticks make a minute at 20 per second, so this is 30
        // minutes, and the reminder carries 30 as a long.
        for (int i = 0; i < 30 * 1200; i++) {
            server.tick();
        }
        assertEquals(Component.translatable("message.femboymod.touch_grass.reminder", 30L).withStyle(ChatFormatting.GREEN),
                alex.chatMessages().getLast());

        alex.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STICK));
        // With an item in hand, the click is not handled and the event goes on to later listeners.
        assertFalse(touch(alex), "a stick in hand doesn't count");
        alex.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        assertTrue(touch(alex));
        assertEquals(1200, alex.getEffect(MobEffects.REGENERATION).getDuration());
        // Session is a record, so it compares by value; since() reads 36000 here and 36001 one
        // tick later.
        assertEquals(new TouchGrass.Session(36000, 72000), TouchGrass.session(alex), "the timer starts over");

        alex.removeEffect(MobEffects.REGENERATION);
        server.tick();
        // The second touch is still handled, but the cooldown hasn't passed, so no regeneration is
        // given.
        assertTrue(touch(alex));
        assertFalse(alex.hasEffect(MobEffects.REGENERATION), "once per cooldown");
        assertEquals(36001, TouchGrass.session(alex).since());

        // Removing the player from the list drops the session, so session returns null.
        server.getPlayerList().remove(alex);
        assertNull(TouchGrass.session(alex));
    }

    /**
     * True when the RIGHT_CLICK_BLOCK listeners stop further handling of a main-hand click on the
     * top face of the grass block.
     */
    private static boolean touch(ServerPlayer player) {
        return InteractionEvent.RIGHT_CLICK_BLOCK.invoker().click(player, InteractionHand.MAIN_HAND, GRASS, Direction.UP)
                .interruptsFurtherEvaluation();
    }
}
