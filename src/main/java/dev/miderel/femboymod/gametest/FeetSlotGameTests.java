/*
 * Checks the feet slot through three game tests, each run on a player from
 * WearableGameTests.withPlayer. The first maps each feet item, plus the cat paw gloves in the
 * hands slot, to the slot that CosmeticsManager.slotOf reports, and checks that wearing it raises
 * Drip. It also checks that feet sits right after the socks slot. The second checks that shoes in
 * our feet slot hide boots but not leggings. The third checks that platform sneakers add 0.4 step
 * height once CosmeticEffectsManager ticks, and that the bonus goes away after removal.
 */
package dev.miderel.femboymod.gametest;

import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.cosmetic.ArmorHiding;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.effect.CosmeticEffectsManager;
import dev.miderel.femboymod.registry.FemboyItems;

import java.util.List;
import java.util.Map;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The feet slot: where high tops, sneakers and bunny slippers go. */
public final class FeetSlotGameTests {

    private FeetSlotGameTests() {}

    public static final List<CosmeticGameTests.Entry> ALL = List.of(
        new CosmeticGameTests.Entry("feet_pieces_wear_and_add_drip", FeetSlotGameTests::feetPiecesWearAndAddDrip),
        new CosmeticGameTests.Entry("shoes_hide_boots", FeetSlotGameTests::shoesHideBoots),
        new CosmeticGameTests.Entry("platform_sneakers_step_up", FeetSlotGameTests::platformSneakersStepUp));

    /**
     * Tolerance for comparing double attribute values, since base + 0.4 may not come out exact in
     * floating point.
     */
    private static final double EPSILON = 1.0e-6D;

    public static void feetPiecesWearAndAddDrip(GameTestHelper helper) {
        // Map.of has no set iteration order, which is fine here because each entry is equipped and
        // then cleared on its own.
        Map<Item, Identifier> slots = Map.of(
            FemboyItems.SNEAKERS.get(), FemboySlots.FEET,
            FemboyItems.CANVAS_HIGH_TOPS.get(), FemboySlots.FEET,
            FemboyItems.PLATFORM_SNEAKERS.get(), FemboySlots.FEET,
            FemboyItems.BUNNY_SLIPPERS.get(), FemboySlots.FEET,
            FemboyItems.CAT_PAW_GLOVES.get(), FemboySlots.HANDS);
        List<Identifier> order = CosmeticsManager.orderedSlots();
        // FEET's index must be exactly one more than LEGS_OVERLAY's. For example, if socks sit at
        // index 5, feet must be at 6.
        helper.assertValueEqual(order.indexOf(FemboySlots.FEET), order.indexOf(FemboySlots.LEGS_OVERLAY) + 1,
            "feet comes right after socks");
        WearableGameTests.withPlayer(helper, player -> slots.forEach((item, slot) -> {
            ItemStack stack = new ItemStack(item);
            // slotOf must agree with the expected slot before the item is placed there.
            helper.assertValueEqual(CosmeticsManager.slotOf(stack), slot, item + " slot");
            CosmeticsManager.set(player, slot, stack);
            // The item is the only piece being worn at this point, so a level above zero comes
            // from that item.
            helper.assertTrue(FemboyMod.api().getDripLevel(player).level() > 0, item + " adds drip");
            // Clears the slot so the next entry's Drip check starts from an empty outfit.
            CosmeticsManager.set(player, slot, ItemStack.EMPTY);
        }));
    }

    /** Shoes cover the boots but not the leggings. */
    public static void shoesHideBoots(GameTestHelper helper) {
        WearableGameTests.withPlayer(helper, player -> {
            CosmeticsManager.set(player, FemboySlots.FEET, new ItemStack(FemboyItems.SNEAKERS.get()));
            // coveredByOutfit is given our stored slots from CosmeticsManager.get and is asked
            // about each vanilla armour slot separately.
            helper.assertTrue(ArmorHiding.coveredByOutfit(CosmeticsManager.get(player), EquipmentSlot.FEET),
                "shoes cover boots");
            helper.assertFalse(ArmorHiding.coveredByOutfit(CosmeticsManager.get(player), EquipmentSlot.LEGS),
                "but not leggings");
            CosmeticsManager.set(player, FemboySlots.FEET, ItemStack.EMPTY);
            // Hiding follows the slot's contents: once the slot is empty, the boots are no longer
            // covered.
            helper.assertFalse(ArmorHiding.coveredByOutfit(CosmeticsManager.get(player), EquipmentSlot.FEET),
                "boots show again");
        });
    }

    public static void platformSneakersStepUp(GameTestHelper helper) {
        WearableGameTests.withPlayer(helper, player -> {
            // The base value is read before equipping, so the test holds for any default step
            // height.
            double base = player.getAttributeValue(Attributes.STEP_HEIGHT);
            CosmeticsManager.set(player, FemboySlots.FEET, new ItemStack(FemboyItems.PLATFORM_SNEAKERS.get()));
            // The step height is checked only after a CosmeticEffectsManager tick, which the test
            // relies on to apply the bonus.
            CosmeticEffectsManager.tick(player);
            // Expects exactly base + 0.4; for example, a base of 0.6 must read 1.0 within EPSILON.
            helper.assertTrue(Math.abs(player.getAttributeValue(Attributes.STEP_HEIGHT) - (base + 0.4D)) < EPSILON,
                "step height with platforms: " + player.getAttributeValue(Attributes.STEP_HEIGHT));

            CosmeticsManager.set(player, FemboySlots.FEET, ItemStack.EMPTY);
            // A second tick after removal must take the bonus off, so the value returns to base
            // rather than staying raised.
            CosmeticEffectsManager.tick(player);
            helper.assertTrue(Math.abs(player.getAttributeValue(Attributes.STEP_HEIGHT) - base) < EPSILON,
                "back to normal");
        });
    }
}
