/*
 * Defines a furniture block that faces the player who placed it, keeps a dye colour in its block
 * state, and heals resting tame pets inside it. Any item used on the block is passed to
 * DyedFurniture.dye. On the server, entityInside checks each tame animal's position and pose
 * through isResting, then heals it on a tick interval taken from the furniture config.
 */
package dev.miderel.femboymod.block;

import dev.miderel.femboymod.config.CommonConfig;
import dev.miderel.femboymod.config.FemboyConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * A dyeable pet bed. Tame pets resting on it (sitting, or a cat lying down) slowly
 * regain health while doing so.
 */
public class PetBedBlock extends HorizontalDirectionalBlock {

    /**
     * Collision covers a 14x14 pixel area inset one pixel from each side and is 3.8 pixels high.
     */
    private static final VoxelShape COLLISION = Block.box(1.0D, 0.0D, 1.0D, 15.0D, 3.8D, 15.0D);
    /**
     * The outline adds a layer from 3.8 to 6.2 pixels, so the selection box is taller than the
     * part entities collide with.
     */
    private static final VoxelShape OUTLINE = Shapes.or(COLLISION,
            Block.box(1.0D, 3.8D, 1.0D, 15.0D, 6.2D, 15.0D));

    public PetBedBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(DyedFurniture.COLOR, DyedFurniture.DEFAULT_COLOR));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING and COLOR must both be registered here, or the setValue calls in the constructor
        // and getStateForPlacement would throw for an unknown property.
        builder.add(FACING, DyedFurniture.COLOR);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Using the opposite of the player's horizontal direction makes the bed face the player.
        // Colour keeps its default value.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return OUTLINE;
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return COLLISION;
    }

    @Override
    protected boolean isPathfindable(BlockState state, PathComputationType type) {
        // Only land path types may route through the bed.
        return type == PathComputationType.LAND;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        return DyedFurniture.dye(stack, state, level, pos, player);
    }

    public static boolean isResting(TamableAnimal pet) {
        // && binds tighter than ||, so the lying check applies only to cats, and every pet must be
        // tame first.
        return pet.isTame() && (pet.isInSittingPose()
                || pet instanceof Cat cat && cat.isLying());
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity,
                                InsideBlockEffectApplier effects, boolean pastEdges) {
        if (!(level instanceof ServerLevel) || !(entity instanceof TamableAnimal pet)) {
            return;
        }
        // Requiring the pet's own block position to be this bed stops a pet that only overlaps the
        // edge from healing. It also stops a pet touching two beds from healing twice.
        if (!pet.blockPosition().equals(pos) || !isResting(pet)) {
            return;
        }
        CommonConfig.Furniture config = FemboyConfig.common().furniture();
        // A non-positive interval turns healing off and avoids a modulo by zero. With an interval
        // of 20, healing happens only at tickCount 0, 20, 40 and so on, and only below max health.
        if (config.petBedHealInterval() > 0
                && pet.tickCount % config.petBedHealInterval() == 0
                && pet.getHealth() < pet.getMaxHealth()) {
            pet.heal(config.petBedHealAmount());
        }
    }
}
