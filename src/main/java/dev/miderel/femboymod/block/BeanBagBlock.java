/*
 * Implements a sittable bean bag whose block state holds a horizontal facing and a dye colour. One
 * north-facing shape is rotated once into a per-direction map that the outline lookup reads by
 * facing. Clicks split by hand contents: a held item always goes to the shared dye helper, while
 * an empty hand seats the player through the Seat entity on the server at the same height that
 * seatHeight reports.
 */
package dev.miderel.femboymod.block;

import dev.miderel.femboymod.entity.Seat;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * A dyeable beanbag to sit on.
 */
public class BeanBagBlock extends HorizontalDirectionalBlock implements SeatBlock {

    /** Seat height: sinks low into the bean filling. */
    private static final double SEAT_HEIGHT = 0.15;

    /** North-facing bounds: the cushion plus a backrest. */
    private static final VoxelShape NORTH_SHAPE = Shapes.or(
        Block.box(1.0, 0.0, 1.0, 15.0, 7.0, 15.0),
        Block.box(2.0, 7.0, 10.0, 14.0, 13.0, 15.0)
    );

    /**
     * Built once per block instance with one entry per horizontal facing, so getShape never
     * rotates per call and always finds an entry for any FACING value.
     */
    private final Map<Direction, VoxelShape> shapes = Shapes.rotateHorizontal(NORTH_SHAPE);

    public BeanBagBlock(Properties properties) {
        super(properties);
        // Both properties must also be added in createBlockStateDefinition, otherwise these
        // setValue calls would throw.
        registerDefaultState(stateDefinition.any()
            .setValue(FACING, Direction.NORTH)
            .setValue(DyedFurniture.COLOR, DyedFurniture.DEFAULT_COLOR));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // COLOR has to be part of the state definition for the default state and the dye helper to
        // set it.
        builder.add(FACING, DyedFurniture.COLOR);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        // Opposite of the placer's look direction, so the front faces the player; colour keeps the
        // default from defaultBlockState.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapes.get(state.getValue(FACING));
    }

    @Override
    public double seatHeight() {
        return SEAT_HEIGHT;
    }

    @Override
    protected InteractionResult useItemOn(
        ItemStack stack, BlockState state, Level level,
        BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit
    ) {
        // Any held item is handed to the dye helper, which alone decides the result.
        return DyedFurniture.dye(stack, state, level, pos, player);
    }

    @Override
    protected InteractionResult useWithoutItem(
        BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit
    ) {
        // Not sneaking and not already riding: sit down on it. Otherwise fall through (PASS).
        if (player.isSecondaryUseActive() || player.isPassenger()) {
            // PASS leaves sneaking players and players already riding something to other
            // interactions.
            return InteractionResult.PASS;
        }
        // Only the server spawns the seat; the client still returns SUCCESS below so both sides
        // treat the click as consumed.
        if (level instanceof ServerLevel serverLevel) {
            Seat.sit(serverLevel, pos, player, SEAT_HEIGHT);
        }
        return InteractionResult.SUCCESS;
    }
}
