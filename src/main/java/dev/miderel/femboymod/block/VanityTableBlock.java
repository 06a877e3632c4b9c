/*
 * Gives a two-block vanity table its outline: the shape for each block state is picked by half,
 * then by facing, from two maps built once when the class loads.
 */
package dev.miderel.femboymod.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class VanityTableBlock extends MirrorBlock {
    /**
     * Table body in pixel units (0 to 16): full width, 12 high, spanning z 3 to 16;
     * rotateHorizontal stores one copy per horizontal direction, so getShape only does a map
     * lookup.
     */
    private static final Map<Direction, VoxelShape> TABLE = Shapes.rotateHorizontal(Block.box(0, 0, 3, 16, 12, 16));
    /**
     * Mirror panel: 14 wide (x 1 to 15), 15 high and 4 deep, sitting at z 12 to 16 like the
     * table's back edge.
     */
    private static final Map<Direction, VoxelShape> MIRROR = Shapes.rotateHorizontal(Block.box(1, 0, 12, 15, 15, 16));

    public VanityTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    // The lower half is the table, the upper half the mirror.
    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return (state.getValue(HALF) == DoubleBlockHalf.LOWER ? TABLE : MIRROR).get(state.getValue(FACING));
    }
}
