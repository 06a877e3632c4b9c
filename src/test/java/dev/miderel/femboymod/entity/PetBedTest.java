/*
 * Checks that only tamed pets use pet beds, that a cat and a wolf each take a free bed rather than
 * share one, and that a tame cat lies down next to a cat plush. Pets are placed on a stone floor
 * and given fixed tick counts to move.
 */
package dev.miderel.femboymod.entity;

import static org.junit.jupiter.api.Assertions.*;

import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.block.FemboyBlocks;

import net.fabricmc.loader.launch.Start;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.wolf.Wolf;

import org.junit.jupiter.api.Test;

class PetBedTest {
    @Test
    void catAndWolfEachRestOnAFreeBed() {
        MinecraftServer server = TestGame.server();
        ServerLevel level = server.overworld();
        CatnipTest.floor(level, 10);
        // The beds are 3 blocks east and 4 blocks west of the origin. The cat at x 1 is 2 from the
        // near bed and 5 from the far one, and the wolf at x 0 is 3 and 4, so both are closer to
        // the near bed.
        BlockPos near = new BlockPos(3, 1, 0);
        BlockPos far = new BlockPos(-4, 1, 0);
        level.setBlock(near, FemboyBlocks.PET_BED.get().defaultBlockState(), 3);
        level.setBlock(far, FemboyBlocks.PET_BED.get().defaultBlockState(), 3);
        ServerPlayer owner = Start.join(server, "Alex");
        owner.setPos(0.5, 1, 3.5);
        Cat cat = EntityTypes.CAT.spawn(level, new BlockPos(1, 1, 0), EntitySpawnReason.NATURAL);
        Wolf wolf = EntityTypes.WOLF.spawn(level, new BlockPos(0, 1, 0), EntitySpawnReason.NATURAL);
        CatnipTest.tick(server, 300);
        // While wild, the cat never lies and the wolf never sits over 300 ticks.
        assertFalse(cat.isLying() || wolf.isInSittingPose(), "wild pets don't use beds");

        cat.tame(owner);
        CatnipTest.tick(server, 300);
        assertEquals(near, cat.blockPosition(), "the cat took the near bed");
        assertTrue(cat.isLying(), "and lies down");
        // The wolf is tamed only after the cat lies in the near bed, so taking the far bed shows
        // it skips an occupied bed even though the near one is closer.
        wolf.tame(owner);
        CatnipTest.tick(server, 300);
        assertEquals(far, wolf.blockPosition(), "the near bed is taken: the wolf goes to the other");
        assertTrue(wolf.isInSittingPose(), "and sits");
    }

    @Test
    void tameCatCuddlesAPlush() {
        MinecraftServer server = TestGame.server();
        ServerLevel level = server.overworld();
        CatnipTest.floor(level, 8);
        BlockPos plush = new BlockPos(4, 1, 0);
        level.setBlock(plush, FemboyBlocks.CAT_PLUSH.get().defaultBlockState(), 3);
        Cat cat = EntityTypes.CAT.spawn(level, new BlockPos(0, 1, 0), EntitySpawnReason.NATURAL);
        cat.tame(Start.join(server, "Alex"));
        // The cat is at x 0 and the plush at x 4; within 100 ticks she must lie with a squared
        // distance under 4, which is within 2 blocks of the plush's centre.
        CatnipTest.tick(server, 100);
        assertTrue(cat.isLying(), "curled up");
        assertTrue(cat.position().distanceToSqr(plush.getCenter()) < 4.0, "next to the plush: " + cat.position());
    }
}
