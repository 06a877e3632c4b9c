/*
 * The catnip plant. Cats smell it (the catnip block tag, entity/Catnip.smells), its item is the
 * catnip cats are fed, and bone meal spreads it: one new plant on a free spot nearby.
 */
package dev.miderel.femboymod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.VegetationBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** Catnip: a plant that bone meal spreads to one free spot within two blocks. */
public class CatnipBlock extends VegetationBlock implements BonemealableBlock {
    private static final int SPREAD = 2;
    private static final int TRIES = 16;

    public CatnipBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state, BonemealSource source) {
        for (BlockPos spot : BlockPos.betweenClosed(pos.offset(-SPREAD, 0, -SPREAD), pos.offset(SPREAD, 1, SPREAD))) {
            if (canGrowAt(level, spot)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) {
        @Nullable BlockPos spot = null;
        for (int i = 0; i < TRIES && spot == null; i++) {
            BlockPos candidate = pos.offset(random.nextInt(2 * SPREAD + 1) - SPREAD, random.nextInt(2),
                    random.nextInt(2 * SPREAD + 1) - SPREAD);
            if (canGrowAt(level, candidate)) {
                spot = candidate;
            }
        }
        if (spot != null) {
            level.setBlock(spot, defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    private boolean canGrowAt(LevelReader level, BlockPos spot) {
        return level.isEmptyBlock(spot) && defaultBlockState().canSurvive(level, spot);
    }
}
