/*
 * The debug flytrap in a flower pot. The pot keeps it small, so it hunts with the seedling's reach
 * and never grows, but it runs the same tick chain as the planted trap (DebugFlytrapBlock's
 * keepTicking, snap and finishDigesting), so its state carries only the digesting flag.
 */
package dev.miderel.femboymod.block;

import dev.miderel.femboymod.config.CommonConfig;
import dev.miderel.femboymod.config.FemboyConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/** A potted debug flytrap: hunts prey in a seedling's reach from the pot, digests and opens again. */
public class PottedFlytrapBlock extends FlowerPotBlock {
    public PottedFlytrapBlock(Block flytrap, BlockBehaviour.Properties properties) {
        super(flytrap, properties);
        registerDefaultState(stateDefinition.any().setValue(DebugFlytrapBlock.DIGESTING, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(DebugFlytrapBlock.DIGESTING);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        if (!oldState.is(this) && level instanceof ServerLevel server) {
            DebugFlytrapBlock.keepTicking(server, pos, state, this);
        }
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return true;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        DebugFlytrapBlock.keepTicking(level, pos, state, this);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        CommonConfig.Plants config = FemboyConfig.common().plants();
        if (state.getValue(DebugFlytrapBlock.DIGESTING)) {
            DebugFlytrapBlock.finishDigesting(level, pos, state);
        } else if (!DebugFlytrapBlock.snap(level, pos, state, DebugFlytrapBlock.reach(0, config))) {
            level.scheduleTick(pos, this, config.flytrapCheckInterval());
        }
    }
}
