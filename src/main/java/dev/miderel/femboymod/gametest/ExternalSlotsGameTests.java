/*
 * Registers a temporary outside slot source that hands the player an empty stack, cat ears and a
 * backpack, then checks how CosmeticsManager merges them. Our stored slots stay untouched, while
 * the worn view picks up the ears, adds Drip and drops the backpack. Our own slot takes priority
 * over the outside one.
 */
package dev.miderel.femboymod.gametest;

import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.compat.ExternalSlots;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.registry.FemboyItems;

import java.util.List;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.item.ItemStack;

/** The {@link ExternalSlots} bridge: a gear mod's own slots show up as ours. */
public final class ExternalSlotsGameTests {

    private ExternalSlotsGameTests() {}

    public static final List<CosmeticGameTests.Entry> ALL = List.of(
        new CosmeticGameTests.Entry("external_slots_count_as_worn", ExternalSlotsGameTests::externalSlotsCountAsWorn));

    /** A stand-in for another mod's slot list, registered just for this test. */
    public static void externalSlotsCountAsWorn(GameTestHelper helper) {
        ItemStack ears = new ItemStack(FemboyItems.CAT_EARS.get());
        ItemStack backpack = new ItemStack(FemboyItems.CANVAS_BACKPACK.get());
        // The blank stack and the backpack test the merge rules: the blank is fed alongside a real
        // item, and the backpack belongs only in our back slot.
        ExternalSlots.Source fake = (player, action) -> {
            // what a real mod would pull out of its own slots
            action.accept(ItemStack.EMPTY);
            action.accept(ears);
            action.accept(backpack);
        };
        // Registration is global, so the finally block must remove the source, or it would keep
        // feeding items to players in every later test.
        ExternalSlots.register(fake);
        try {
            WearableGameTests.withPlayer(helper, player -> {
                helper.assertTrue(CosmeticsManager.get(player).get(FemboySlots.HEAD_ACCESSORY).isEmpty(),
                    "our slot stays empty");
                helper.assertTrue(
                    CosmeticsManager.worn(player).get(FemboySlots.HEAD_ACCESSORY).is(FemboyItems.CAT_EARS.get()),
                    "ears from the other mod's slot are worn");
                // Reference equality means worn must hand back a cached object until something
                // changes, not build a fresh one on each call.
                helper.assertTrue(CosmeticsManager.worn(player) == CosmeticsManager.worn(player),
                    "same instance while nothing changes");
                helper.assertTrue(FemboyMod.api().getDripLevel(player).level() > 0, "and add Drip");
                // An outside backpack does not fill BACK, even though the source supplied one.
                helper.assertTrue(CosmeticsManager.worn(player).get(FemboySlots.BACK).isEmpty(),
                    "backpacks only count in our slot");

                // our own slot still wins
                CosmeticsManager.set(player, FemboySlots.HEAD_ACCESSORY, new ItemStack(FemboyItems.FOX_EARS.get()));
                // With fox ears in our slot and cat ears still coming from the source, the worn
                // view must show the fox ears.
                helper.assertTrue(
                    CosmeticsManager.worn(player).get(FemboySlots.HEAD_ACCESSORY).is(FemboyItems.FOX_EARS.get()),
                    "our own slot wins");
                // Empties our slot so the player ends the test as it began.
                CosmeticsManager.set(player, FemboySlots.HEAD_ACCESSORY, ItemStack.EMPTY);
            });
        } finally {
            ExternalSlots.unregister(fake);
        }
    }
}
