/*
 * Wall shelf whose items live in a PlushShelfBlockEntity. A use with an item on the server moves
 * one item onto the next free spot and sends a place block event. A use without an item moves the
 * last item into the player's inventory and sends a click event. The entity's triggerEvent turns
 * each event into the squish it records. A FACING state, set opposite the placer's view, rotates
 * the outline.
 */
package dev.miderel.femboymod.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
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
 * A wall shelf that holds three items in a row, plushes above all. Using an item puts one on the next free spot
 * (the shelf squishes its plushes as they settle); an empty hand takes the last one back and squeezes the rest.
 * A full shelf leaves the item to its own use.
 */
public class PlushShelfBlock extends BaseEntityBlock {

    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * The shape is a 2-pixel slab at heights 6 to 8 covering the back half of the block, from z 8
     * to 16. Rotation keeps it against the side behind the facing.
     */
    private static final Map<Direction, VoxelShape> SHAPES = Shapes.rotateHorizontal(Block.box(0.0, 6.0, 8.0, 16.0, 8.0, 16.0));

    public PlushShelfBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES.get(state.getValue(FACING));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PlushShelfBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        if (stack.isEmpty()) {
            // For an empty hand, TRY_WITH_EMPTY_HAND makes the game call useWithoutItem, which
            // takes an item back.
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // PASS is also returned when the block entity is missing, letting the item's own use run.
        if (!(level.getBlockEntity(pos) instanceof PlushShelfBlockEntity shelf) || shelf.isFull()) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            // In creative the hand keeps its stack and a one-item copy goes on the shelf.
            // Otherwise split(1) moves one item out of the hand, so a stack of 5 leaves 4 in hand
            // and 1 on the shelf.
            shelf.add(player.getAbilities().instabuild ? stack.copyWithCount(1) : stack.split(1));
            // The block event reaches clients as well, and the entity's triggerEvent records it as
            // a PLACE squish.
            level.blockEvent(pos, this, PlushBlockEntity.EVENT_PLACE, 0);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof PlushShelfBlockEntity shelf) || shelf.isEmpty()) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            // takeLast clears the slot before the stack is handed to the inventory.
            player.getInventory().add(shelf.takeLast());
            // The click event is recorded by the entity as a CLICK squish.
            level.blockEvent(pos, this, PlushBlockEntity.EVENT_CLICK, 0);
        }
        return InteractionResult.SUCCESS;
    }
}
