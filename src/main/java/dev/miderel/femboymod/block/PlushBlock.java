package dev.miderel.femboymod.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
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

import org.jetbrains.annotations.Nullable;

/**
 * A plush that squishes when clicked and when placed: the block sends a block event that its
 * {@link PlushBlockEntity} turns into the squish animation.
 */
public class PlushBlock extends BaseEntityBlock {

    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    private static final Map<Direction, VoxelShape> SHAPES = Shapes.rotateHorizontal(Block.box(4.0, 0.0, 4.0, 12.0, 10.0, 12.0));

    @Nullable
    private final SimpleParticleType extraParticle;

    /**
     * @param extraParticle shown along with the hearts when the plush item is squeezed, or null for none
     */
    public PlushBlock(BlockBehaviour.Properties properties, @Nullable SimpleParticleType extraParticle) {
        super(properties);
        this.extraParticle = extraParticle;
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Nullable
    public SimpleParticleType extraParticle() {
        return extraParticle;
    }

    /**
     * How far the plush sits below its block: on a block lower than a full one (a rug, a pet bed) it sinks onto that
     * block's top; on a full block or nothing it stays put.
     */
    public static double restingYOffset(Level level, BlockPos pos) {
        if (level == null) {
            return 0.0;
        }
        VoxelShape below = level.getBlockState(pos.below()).getCollisionShape(level, pos.below());
        return below.isEmpty() ? 0.0 : Math.min(0.0, below.max(Direction.Axis.Y) - 1.0);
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
        return new PlushBlockEntity(pos, state);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        level.blockEvent(pos, this, PlushBlockEntity.EVENT_PLACE, 0);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide()) {
            level.blockEvent(pos, this, PlushBlockEntity.EVENT_CLICK, 0);
        }
        return InteractionResult.SUCCESS;
    }
}
