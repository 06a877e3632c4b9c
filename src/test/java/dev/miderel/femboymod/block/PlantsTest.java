/*
 * Tests the debug flytrap and catnip on a live server, on a 7×7 grass floor that the constructor
 * lays at y 0. use() clicks a block's top face with a held stack through the game mode. feed()
 * makes the trap at POS eat a bug, and stage() applies random ticks by hand and reads the
 * flytrap's growth stage. The tests cover eating and growth, flower pots, the ground the plants
 * accept, and bone meal.
 */
package dev.miderel.femboymod.block;

import static org.junit.jupiter.api.Assertions.*;

import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.entity.Bug;
import dev.miderel.femboymod.entity.FemboyEntities;
import dev.miderel.femboymod.entity.FemboyTriggers;

import java.util.List;

import net.fabricmc.loader.launch.Start;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class PlantsTest {
    private static final BlockPos POS = new BlockPos(0, 1, 0);

    private final MinecraftServer server = TestGame.server();
    private final ServerLevel level = server.overworld();
    private final ServerPlayer player = Start.join(server, "Alex");

    PlantsTest() {
        // betweenClosed includes both corners, so x and z run from -3 to 3, giving 49 grass
        // blocks; flag 3 is Block.UPDATE_ALL.
        BlockPos.betweenClosed(new BlockPos(-3, 0, -3), new BlockPos(3, 0, 3)).forEach(pos -> level.setBlock(pos, Blocks.GRASS_BLOCK.defaultBlockState(), 3));
    }

    private void use(BlockPos pos, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /** Ticks until the trap at POS eats a bug held beside it; whether it digests then. */
    private boolean feed() {
        Bug bug = FemboyEntities.BUG.get().spawn(level, POS.east(), EntitySpawnReason.NATURAL);
        for (int i = 0; i < 40 && bug.isAlive(); i++) {
            // The bug is pinned each tick to the centre of the block east of POS, for at most 40
            // ticks or until it dies, so the trap must reach one block away.
            bug.setPos(1.5, 1, 0.5);
            server.tick();
        }
        assertFalse(bug.isAlive(), "eaten");
        // This is read just after the bug dies, before digestion can end.
        return level.getBlockState(POS).getValue(DebugFlytrapBlock.DIGESTING);
    }

    private int stage(BlockPos pos, int randomTicks) {
        for (int i = 0; i < randomTicks; i++) {
            // Random ticks are applied directly, n times, so growth does not depend on the
            // server's random tick rate; stage(pos, 0) only reads STAGE.
            level.getBlockState(pos).randomTick(level, pos, level.getRandom());
        }
        return level.getBlockState(pos).getValue(DebugFlytrapBlock.STAGE);
    }

    @Test
    void theFlytrapEatsDigestsAndGrowsInLight() {
        use(POS.below(), new ItemStack(FemboyBlocks.DEBUG_FLYTRAP.get()));
        assertTrue(feed());
        assertTrue(FemboyTriggers.reached(player, "flytrap_snack", 1));
        // 200 ticks let the digestion end, after which the trap is at stage 1.
        for (int i = 0; i < 200; i++) {
            server.tick();
        }
        assertEquals(1, stage(POS, 0), "digested and grew");
        assertEquals(2, stage(POS, 100), "grows in light");

        BlockPos dark = new BlockPos(-2, 1, -2);
        level.setBlock(dark, FemboyBlocks.DEBUG_FLYTRAP.get().defaultBlockState(), 3);
        // Stone two blocks above the second trap shades it, and 100 random ticks leave it at stage
        // 0.
        level.setBlock(dark.above().above(), Blocks.STONE.defaultBlockState(), 3);
        assertEquals(0, stage(dark, 100), "not in the dark");
    }

    @Test
    void plantsGoIntoPotsAndThePottedFlytrapHunts() {
        use(POS.below(), new ItemStack(Items.FLOWER_POT));
        use(POS, new ItemStack(FemboyBlocks.CATNIP.get()));
        assertSame(FemboyBlocks.POTTED_CATNIP.get().defaultBlockState(), level.getBlockState(POS));
        // The pot is reset to an empty vanilla flower pot before the flytrap goes in.
        level.setBlock(POS, Blocks.FLOWER_POT.defaultBlockState(), 3);
        use(POS, new ItemStack(FemboyBlocks.DEBUG_FLYTRAP.get()));
        assertSame(FemboyBlocks.POTTED_DEBUG_FLYTRAP.get().defaultBlockState(), level.getBlockState(POS));
        assertTrue(feed(), "the potted flytrap hunts too");
        // Each potted block must be in the vanilla FLOWER_POTS tag, and its id names any failure.
        for (var potted : List.of(FemboyBlocks.POTTED_DEBUG_FLYTRAP, FemboyBlocks.POTTED_CATNIP, FemboyBlocks.POTTED_GRASS)) {
            assertTrue(potted.get().defaultBlockState().is(BlockTags.FLOWER_POTS), potted.getId().toString());
        }
    }

    @Test
    void plantsTakeOnlyDirtLikeGround() {
        level.setBlock(POS.below(), Blocks.STONE.defaultBlockState(), 3);
        use(POS.below(), new ItemStack(FemboyBlocks.CATNIP.get()));
        assertTrue(level.getBlockState(POS).isAir(), "no catnip on stone");
    }

    @Test
    void boneMealSpreadsCatnipByOne() {
        level.setBlock(POS, FemboyBlocks.CATNIP.get().defaultBlockState(), 3);
        ItemStack boneMeal = new ItemStack(Items.BONE_MEAL, 2);
        // One bone meal is spent, and the 7×2×7 box above the floor then holds two catnip: the
        // original and one new plant.
        use(POS, boneMeal);
        assertEquals(1, boneMeal.getCount());
        int catnip = 0;
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-3, 1, -3), new BlockPos(3, 2, 3))) {
            catnip += level.getBlockState(pos).is(FemboyBlocks.CATNIP.get()) ? 1 : 0;
        }
        assertEquals(2, catnip);
    }
}
