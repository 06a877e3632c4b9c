/*
 * Holds a decoration block that turns horizontally to face whoever placed it and gives an outline
 * to match each facing. The constructor rotates the single north outline into a per-direction map
 * once. Placement picks the facing from the player's look, and getShape looks the outline up by
 * the state's FACING, so the shape always follows the stored facing.
 */
package dev.miderel.femboymod.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A plain decoration that faces the player who placed it, with its outline turned to match.
 */
public class SimpleDecorBlock extends HorizontalDirectionalBlock {

    /**
     * Filled once in the constructor from the north outline and read on every shape query, keyed
     * by the horizontal direction in FACING.
     */
    private final Map<Direction, VoxelShape> shapes;

    /**
     * @param northShape the outline when facing north
     */
    public SimpleDecorBlock(BlockBehaviour.Properties properties, VoxelShape northShape) {
        super(properties);
        this.shapes = Shapes.rotateHorizontal(northShape);
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING has to be in the state definition, or the setValue calls in the constructor and
        // at placement would fail for an unknown property.
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The block faces opposite the player's look: a player looking north places it facing
        // south, toward them.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapes.get(state.getValue(FACING));
    }
}
