package dev.miderel.femboymod.gametest;

import dev.miderel.femboymod.block.FemboyBlocks;
import dev.miderel.femboymod.block.MirrorBlock;
import dev.miderel.femboymod.block.MirrorBlockEntity;
import dev.miderel.femboymod.menu.CosmeticsMenu;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/**
 * Mirror gametests.
 *
 * <ul>
 *   <li>{@link #mirrorHalvesBreakTogether} — the UPPER half has no block entity,
 *       and breaking either half removes the other one completely.</li>
 *   <li>{@link #mirrorOpensTheOutfitScreen} — right-click on the mirror opens
 *       the outfit menu.</li>
 * </ul>
 */
public final class MirrorGameTests {

    /** The mirror gametests, merged into the shared registration. */
    public static final List<CosmeticGameTests.Entry> ALL = List.of(
            new CosmeticGameTests.Entry("mirror_halves_break_together", MirrorGameTests::mirrorHalvesBreakTogether),
            new CosmeticGameTests.Entry("mirror_opens_the_outfit_screen", MirrorGameTests::mirrorOpensTheOutfitScreen)
    );

    private static final BlockPos LOWER = new BlockPos(1, 1, 1);

    private MirrorGameTests() {
    }

    /** Places a north-facing mirror: lower half at {@link #LOWER}, upper half above it. */
    private static void place(GameTestHelper helper) {
        BlockState lower = FemboyBlocks.MIRROR.get().defaultBlockState().setValue(MirrorBlock.FACING, Direction.NORTH);
        helper.setBlock(LOWER, lower);
        helper.setBlock(LOWER.above(), lower.setValue(MirrorBlock.HALF, DoubleBlockHalf.UPPER));
    }

    /** Only the lower half has a block entity, and breaking either half takes the other. */
    public static void mirrorHalvesBreakTogether(GameTestHelper helper) {
        place(helper);
        helper.assertTrue(helper.getBlockEntity(LOWER, MirrorBlockEntity.class) != null, "lower half has the block entity");
        helper.assertTrue(helper.getLevel().getBlockEntity(helper.absolutePos(LOWER.above())) == null, "upper half has none");

        // Breaking the lower half removes the upper as well.
        helper.setBlock(LOWER, Blocks.AIR);
        helper.assertBlockPresent(Blocks.AIR, LOWER.above());

        // Breaking the upper half removes the lower as well.
        place(helper);
        helper.setBlock(LOWER.above(), Blocks.AIR);
        helper.assertBlockPresent(Blocks.AIR, LOWER);
        helper.succeed();
    }

    /** Right-clicking the upper half opens the outfit menu. */
    public static void mirrorOpensTheOutfitScreen(GameTestHelper helper) {
        place(helper);
        WearableGameTests.withPlayer(helper, player -> {
            helper.useBlock(LOWER.above(), player);
            helper.assertTrue(player.containerMenu instanceof CosmeticsMenu,
                    "Outfit screen open, got " + player.containerMenu);
            player.closeContainer();
        });
    }
}
