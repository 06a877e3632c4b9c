/*
 * Two-block mirror made of a lower and an upper half that share one facing. Placement is refused
 * unless the space above is air. After the lower half is set, setPlacedBy writes the upper half
 * above it. Each half turns to air in updateShape when its partner is no longer there, so breaking
 * either half removes both. Only the lower half gets a block entity. A use on either half opens a
 * CosmeticsMenu on the server through an anonymous MenuProvider.
 */
package dev.miderel.femboymod.block;

import dev.miderel.femboymod.menu.CosmeticsMenu;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * A two-block-tall standing mirror. The lower half holds the {@link MirrorBlockEntity} that draws the reflection;
 * the halves break together, and using the mirror opens the outfit screen.
 */
public class MirrorBlock extends BaseEntityBlock {

    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;

    /**
     * The box is a 3-pixel-thick panel along the back edge, full width and full height, rotated
     * per facing; both halves use it.
     */
    private static final Map<Direction, VoxelShape> SHAPES = Shapes.rotateHorizontal(Block.box(1.0, 0.0, 13.0, 15.0, 16.0, 16.0));
    /**
     * This translation key supplies the menu title shown when the mirror is used.
     */
    private static final Component TITLE = Component.translatable("container.femboymod.mirror");

    public MirrorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // LOWER is the default because the placement state is what goes at the clicked position;
        // the upper half is added afterwards.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, HALF);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES.get(state.getValue(FACING));
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockPos pos = context.getClickedPos();
        // Returning null cancels the placement, so the upper half never replaces an existing
        // block.
        if (!context.getLevel().getBlockState(pos.above()).isAir()) {
            return null;
        }
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // The upper half copies the lower state, including its facing, and only changes HALF.
        level.setBlock(pos.above(), state.setValue(HALF, DoubleBlockHalf.UPPER), Block.UPDATE_ALL);
    }

    // A half whose other half is gone turns to air, so either half takes the other with it.
    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
            Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        DoubleBlockHalf half = state.getValue(HALF);
        // Only the neighbour where the partner sits matters: the lower half checks above and the
        // upper half checks below. For example, breaking the upper half sends the lower half an
        // update from UP with air, and the lower half becomes air.
        if (direction == (half == DoubleBlockHalf.LOWER ? Direction.UP : Direction.DOWN)
                && !(neighborState.is(this) && neighborState.getValue(HALF) != half)) {
            return Blocks.AIR.defaultBlockState();
        }
        return state;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The upper half returns null, so only the lower half ever holds a MirrorBlockEntity.
        return state.getValue(HALF) == DoubleBlockHalf.LOWER ? new MirrorBlockEntity(pos, state) : null;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide()) {
            // A new provider is made for each use and no block entity is involved, so using the
            // upper half works the same way.
            player.openMenu(new MenuProvider() {
                @Override
                public Component getDisplayName() {
                    return TITLE;
                }

                @Override
                public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player opener) {
                    // The menu is built only from the player's inventory; no data from the block
                    // is passed in.
                    return new CosmeticsMenu(containerId, inventory);
                }
            });
        }
        return InteractionResult.SUCCESS;
    }
}
