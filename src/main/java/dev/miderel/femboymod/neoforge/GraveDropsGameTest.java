/*
 * Game test for mods that capture death drops on NeoForge's `LivingDropsEvent`: it checks that
 * worn cosmetics are among the captured drops. A single low-priority listener stands in for such a
 * mod, but only for entities whose UUID is a key in `GRAVES`. For those it records the dropped
 * stacks and cancels the event, so nothing lands in the world. The test marks its player, kills
 * it, and reads back what was captured.
 */
package dev.miderel.femboymod.neoforge;

import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.gametest.InteriorGameTests;
import dev.miderel.femboymod.registry.FemboyItems;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

/** Checks that a grave mod catching the drops on NeoForge's death event also gets the cosmetics. */
final class GraveDropsGameTest {

    /**
     * Maps each marked entity to its captured drops; an empty list means marked but not yet dead.
     */
    private static final Map<UUID, List<ItemStack>> GRAVES = new ConcurrentHashMap<>();
    /**
     * Set under the class lock in `listen`, so repeated test runs add the listener only once.
     */
    private static boolean listening;

    private GraveDropsGameTest() {}

    private static synchronized void listen() {
        if (listening) {
            return;
        }
        listening = true;
        // `LOWEST` priority makes this listener see the drop list after listeners of higher
        // priority.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, (final LivingDropsEvent event) -> {
            if (GRAVES.containsKey(event.getEntity().getUUID())) {
                GRAVES.put(event.getEntity().getUUID(),
                        event.getDrops().stream().map(ItemEntity::getItem).toList());
                event.setCanceled(true);
            }
        });
    }

    static void graveModsCollectCosmetics(final GameTestHelper helper) {
        listen();
        final var player = InteriorGameTests.survivalPlayer(helper, "grave_tester", new BlockPos(1, 1, 1));
        // Marking the player before death is what makes the listener capture its drops.
        GRAVES.put(player.getUUID(), List.of());
        try {
            CosmeticsManager.set(player, FemboySlots.HEAD_ACCESSORY,
                    new ItemStack(FemboyItems.CAT_EARS.get()));
            player.getInventory().add(new ItemStack(Items.STICK));

            player.die(player.damageSources().genericKill());

            // The drops are read right after `die`, so the capture must already have happened; if
            // no event arrived, the list stays empty and the assertions fail.
            final List<ItemStack> grave = GRAVES.get(player.getUUID());
            helper.assertTrue(grave.stream().anyMatch(stack -> stack.is(Items.STICK)),
                    "the grave got the inventory");
            helper.assertTrue(grave.stream().anyMatch(stack -> stack.is(FemboyItems.CAT_EARS.get())),
                    "and the outfit with it");
            helper.assertTrue(CosmeticsManager.get(player).isEmpty(), "the slots are empty");
            // The event was cancelled, so no cat ears should lie within three blocks of the body.
            helper.assertTrue(helper.getLevel().getEntitiesOfClass(ItemEntity.class,
                            player.getBoundingBox().inflate(3.0),
                            item -> item.getItem().is(FemboyItems.CAT_EARS.get())).isEmpty(),
                    "nothing left on the ground");
            helper.succeed();
        } finally {
            // Cleanup runs even on failure: the mark is removed so later deaths are ignored, and
            // the fake player leaves the player list.
            GRAVES.remove(player.getUUID());
            helper.getLevel().getServer().getPlayerList().remove(player);
        }
    }
}
