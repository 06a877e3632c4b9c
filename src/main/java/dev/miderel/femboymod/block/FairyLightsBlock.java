/*
 * Models a wall-hung string of lights whose FACING points away from the wall behind it. Placement
 * takes the opposite of the placer's horizontal direction and is refused when there is no sturdy
 * wall face. updateShape turns the block into air when the wall neighbour changes and support is
 * gone. Each empty-hand use on the server steps MODE from 0 up to MAX_MODE and then back to 0.
 */
package dev.miderel.femboymod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * A string of fairy lights hung on a wall. It faces away from the wall it hangs on and falls off when that wall goes;
 * each use switches to the next bulb pattern ({@link #MODE}).
 */
public class FairyLightsBlock extends HorizontalDirectionalBlock {

    /**
     * MODE runs from 0 to 3, which gives four patterns.
     */
    public static final int MAX_MODE = 3;
    public static final IntegerProperty MODE = IntegerProperty.create("mode", 0, MAX_MODE);

    /** A thin strip against the wall to the south of a north-facing string. */
    private static final Map<Direction, VoxelShape> SHAPES = Shapes.rotateHorizontal(Block.box(0.0, 8.0, 14.0, 16.0, 16.0, 16.0));

    public FairyLightsBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state hangs facing north in pattern 0.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(MODE, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, MODE);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        // A player looking north at a wall gets a south-facing string whose wall is the block to
        // the north; returning null cancels placement when that wall can't hold it.
        BlockState state = defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
        return state.canSurvive(context.getLevel(), context.getClickedPos()) ? state : null;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // SHAPES holds one rotated strip per horizontal direction, so the lookup always finds a
        // shape.
        return SHAPES.get(state.getValue(FACING));
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        Direction facing = state.getValue(FACING);
        // The wall is the block behind the string, and its face toward the string must be sturdy;
        // for example, facing south checks the south face of the north neighbour.
        BlockPos wall = pos.relative(facing.getOpposite());
        return level.getBlockState(wall).isFaceSturdy(level, wall, facing);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
            Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        // Only a change on the wall side is checked; a change at any other neighbour leaves the
        // state as it is.
        return direction == state.getValue(FACING).getOpposite() && !state.canSurvive(level, pos)
                ? Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only the server writes the new state, but both sides return SUCCESS. From mode 3 the
        // step gives (3 + 1) % 4 = 0.
        if (!level.isClientSide()) {
            level.setBlock(pos, state.setValue(MODE, (state.getValue(MODE) + 1) % (MAX_MODE + 1)), Block.UPDATE_ALL);
        }
        return InteractionResult.SUCCESS;
    }
}
