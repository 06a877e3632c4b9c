/*
 * Game tests for sliding in socks: one checks the grip value `SockSlide.activeGrip` reports for a
 * player as cosmetics and armour change, the other checks the friction modifier that two spawned
 * `SockGoblin`s gain or lose depending on the floor under them. Each test is listed in `ALL` under
 * a name, so a runner can pick it up as a `CosmeticGameTests.Entry`. Float results are compared
 * within `EPSILON`, not with exact equality. The goblin test waits two ticks after each floor
 * change before asserting, because the modifier is only expected once the goblin has ticked on
 * that floor.
 */
package dev.miderel.femboymod.gametest;

import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.effect.SockSlide;
import dev.miderel.femboymod.entity.FemboyEntities;
import dev.miderel.femboymod.entity.SockGoblin;
import dev.miderel.femboymod.registry.FemboyItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** Tests for socks (and tights) letting the wearer slide on floors. */
public final class SockSlideGameTests {

    /**
     * Test names paired with their methods, gathered so a test runner can register every sock test
     * from one list.
     */
    public static final List<CosmeticGameTests.Entry> ALL = List.of(
            new CosmeticGameTests.Entry("socks_slide_only_without_shoes",
                    SockSlideGameTests::socksSlideOnlyWithoutShoes),
            new CosmeticGameTests.Entry("goblins_slide_on_polished_floors",
                    SockSlideGameTests::goblinsSlideOnPolishedFloors));

    /**
     * Tolerance for float grip values: 0.1f is not exactly representable, so the test checks
     * closeness instead of equality.
     */
    private static final float EPSILON = 1e-5f;

    private SockSlideGameTests() {}

    /**
     * Positions where the goblins stand, relative to the test structure; their floors are the
     * blocks directly below, at y 1.
     */
    private static final BlockPos PLANKS_GOBLIN = new BlockPos(1, 2, 1);
    private static final BlockPos CARPET_GOBLIN = new BlockPos(4, 2, 1);

    /** Socks slide; shoes (femboy or real), boots and bare feet don't. */
    public static void socksSlideOnlyWithoutShoes(final GameTestHelper helper) {
        WearableGameTests.withPlayer(helper, player -> {
            // Barefoot: full grip.
            helper.assertValueEqual(SockSlide.activeGrip(player), 1f, "barefoot: no socks, no sliding");

            // Programming socks in the legs layer: slippery.
            CosmeticsManager.set(player, FemboySlots.LEGS_OVERLAY,
                    new ItemStack(FemboyItems.PROGRAMMING_SOCKS.get()));
            // The socks stay in `LEGS_OVERLAY` for the shoe and boot checks that follow, so those
            // checks show footwear overriding the socks.
            helper.assertTrue(Math.abs(SockSlide.activeGrip(player) - 0.1f) < EPSILON,
                    "socks slide: " + SockSlide.activeGrip(player));

            // Sneakers: grip again.
            CosmeticsManager.set(player, FemboySlots.FEET, new ItemStack(FemboyItems.SNEAKERS.get()));
            helper.assertValueEqual(SockSlide.activeGrip(player), 1f, "sneakers grip");
            // Clearing the cosmetic feet slot again keeps the sneakers from masking the iron boots
            // check.
            CosmeticsManager.set(player, FemboySlots.FEET, ItemStack.EMPTY);

            // Real boots: grip.
            player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.IRON_BOOTS));
            helper.assertValueEqual(SockSlide.activeGrip(player), 1f, "boots grip");
            player.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);

            // Fishnet tights also slide, but a touch less.
            CosmeticsManager.set(player, FemboySlots.LEGS_OVERLAY,
                    new ItemStack(FemboyItems.FISHNET_TIGHTS.get()));
            // The tights replace the socks in the same `LEGS_OVERLAY` slot, so 0.2 comes from the
            // tights alone.
            helper.assertTrue(Math.abs(SockSlide.activeGrip(player) - 0.2f) < EPSILON, "tights slide a bit less");
        });
    }

    /**
     * Builds the failure message: tick count, AI flag, friction, ground state, and the blocks
     * under and at the feet, so a failed slide check shows why.
     */
    private static String describe(final SockGoblin goblin) {
        return "ticks " + goblin.tickCount + ", no ai " + goblin.isNoAi()
                + ", friction " + goblin.getAttributeValue(Attributes.FRICTION_MODIFIER)
                + ", on ground " + goblin.onGround() + ", y " + goblin.getY()
                + ", below " + goblin.level().getBlockState(goblin.getBlockPosBelowThatAffectsMyMovement())
                + ", feet " + goblin.level().getBlockState(goblin.blockPosition())
                + ", slippery " + SockSlide.onSlipperyFloor(goblin);
    }

    /** The goblins (socks and all) slide on polished floors only. */
    public static void goblinsSlideOnPolishedFloors(final GameTestHelper helper) {
        helper.setBlock(PLANKS_GOBLIN.below(), Blocks.OAK_PLANKS);
        // Both goblins stand over planks, so the carpet is the only difference between them.
        helper.setBlock(CARPET_GOBLIN.below(), Blocks.OAK_PLANKS); // the carpet grips instead
        // The carpet fills the goblin's own block, so it stands on moss carpet instead of the
        // planks below.
        helper.setBlock(CARPET_GOBLIN, Blocks.MOSS_CARPET);
        var onPlanks = helper.<SockGoblin>spawnWithNoFreeWill(FemboyEntities.SOCK_GOBLIN.get(), PLANKS_GOBLIN);
        var onCarpet = helper.<SockGoblin>spawnWithNoFreeWill(FemboyEntities.SOCK_GOBLIN.get(), CARPET_GOBLIN);

        // Linger for a moment: the goblin must be on its floor and have ticked.
        double expected = FemboyConfig.common().mobs().sockGoblinSlideGrip() - 1.0;
        // `expected` is the configured grip minus the base friction of 1; a grip of 0.1 would give
        // a modifier of -0.9.
        helper.runAfterDelay(2, () -> {
            // Friction grips at 1; the slide is an additive modifier.
            var slide = onPlanks.getAttribute(Attributes.FRICTION_MODIFIER)
                    .getModifier(SockSlide.MODIFIER_ID);
            helper.assertTrue(slide != null && Math.abs(slide.amount() - expected) < EPSILON,
                    "the goblin on planks slides (" + describe(onPlanks) + ", modifier "
                            + (slide == null ? "none" : slide.amount()) + ")");
            helper.assertFalse(onCarpet.getAttribute(Attributes.FRICTION_MODIFIER)
                    .hasModifier(SockSlide.MODIFIER_ID), "the carpet grips");

            // Pulling the planks treats the goblin normally too.
            helper.setBlock(PLANKS_GOBLIN.below(), Blocks.GRASS_BLOCK);
            // A second two-tick wait lets the planks goblin tick on the grass before the removal
            // check; `succeed` only runs once every check has passed.
            helper.runAfterDelay(2, () -> {
                helper.assertFalse(onPlanks.getAttribute(Attributes.FRICTION_MODIFIER)
                        .hasModifier(SockSlide.MODIFIER_ID), "on grass: no sliding");
                helper.succeed();
            });
        });
    }
}
