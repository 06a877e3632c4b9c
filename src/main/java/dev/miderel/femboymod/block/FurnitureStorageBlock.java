/*
 * Base for storage furniture that turns to face its placer and opens its storage on use. A
 * horizontal FACING state is set at placement and picks one of four outline shapes, all rotated
 * from the one north-facing shape a subclass passes in. Subclasses also supply the block entity,
 * which must be a MenuProvider for a use to open anything. Opening happens only on the server; the
 * client gets the menu through the normal menu flow.
 */
package dev.miderel.femboymod.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Furniture with a 9-slot storage ({@link FurnitureStorageBlockEntity}): it faces the player who placed it and opens
 * its storage on use. The block entity spills its contents when the block goes.
 */
public abstract class FurnitureStorageBlock extends BaseEntityBlock {

    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    private final Map<Direction, VoxelShape> shapes;

    protected FurnitureStorageBlock(BlockBehaviour.Properties properties, VoxelShape northShape) {
        super(properties);
        // Shapes.rotateHorizontal maps each horizontal direction to the north shape turned to face
        // it, built once per block so getShape is just a map lookup.
        this.shapes = Shapes.rotateHorizontal(northShape);
        // North is the default, so a state made without a placement context still finds its shape
        // in the map.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The block faces opposite to the placer's view, so its front points back at them: a
        // player looking east places a block facing west.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // HORIZONTAL_FACING only holds the four horizontal directions, and the map has an entry
        // for each, so this lookup always finds a shape.
        return shapes.get(state.getValue(FACING));
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The pattern match skips the use silently when the position has no block entity or its
        // entity is not a MenuProvider.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof MenuProvider storage) {
            player.openMenu(storage);
        }
        // SUCCESS is returned on both sides, so the use ends here on the client too rather than
        // falling through to other handling.
        return InteractionResult.SUCCESS;
    }
}
