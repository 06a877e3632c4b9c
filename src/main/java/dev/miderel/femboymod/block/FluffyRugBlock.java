/*
 * Implements a carpet-based rug whose block state holds one of three shapes and a dye colour. A
 * held item goes to the shared dye helper, while an empty-hand click steps the shape to the next
 * value on the server, writes the new state and plays a wool sound. The outline is the same low
 * slab for every shape, so only the model changes.
 */
package dev.miderel.femboymod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A fluffy, dyeable rug built on the carpet block, with a {@link #SHAPE} property (square, round or heart).
 * Right-click cycles the shape in place.
 */
public class FluffyRugBlock extends CarpetBlock {

    /**
     * The rug shape. {@link #next()} cycles through them.
     */
    public enum Shape implements StringRepresentable {
        SQUARE("square"),
        ROUND("round"),
        HEART("heart");

        /**
         * Used as the property's value name in serialized block state.
         */
        private final String name;

        Shape(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }

        public Shape next() {
            // Wraps around: HEART has ordinal 2, so (2 + 1) % 3 = 0 gives SQUARE.
            return values()[(ordinal() + 1) % values().length];
        }
    }

    /**
     * The rug's current shape.
     */
    public static final EnumProperty<Shape> SHAPE = EnumProperty.create("shape", Shape.class);

    /**
     * Rug-height outline, the same for every shape.
     */
    private static final VoxelShape OUTLINE = Block.box(0.0, 0.0, 0.0, 16.0, 1.5, 16.0);

    /**
     * Pitch of the sound played when the shape changes.
     */
    private static final float SHAPE_PITCH = 1.2F;

    public FluffyRugBlock(Properties properties) {
        super(properties);
        // A fresh rug starts square in the default colour.
        registerDefaultState(stateDefinition.any().setValue(SHAPE, Shape.SQUARE).setValue(DyedFurniture.COLOR, DyedFurniture.DEFAULT_COLOR));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // SHAPE and COLOR must be declared here or the setValue calls on them would throw.
        builder.add(SHAPE, DyedFurniture.COLOR);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // 1.5 of 16 pixels tall, whichever shape is showing.
        return OUTLINE;
    }

    @Override
    protected InteractionResult useItemOn(
        ItemStack stack, BlockState state, Level level,
        BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit
    ) {
        // Any held item goes to the dye helper, so only an empty hand cycles the shape.
        return DyedFurniture.dye(stack, state, level, pos, player);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client only reports SUCCESS; the state change and sound happen once, on the server.
        if (!level.isClientSide()) {
            // UPDATE_ALL notifies neighbours and sends the new state to clients so the new shape
            // renders.
            level.setBlock(pos, state.setValue(SHAPE, state.getValue(SHAPE).next()), Block.UPDATE_ALL);
            // A null player sends the sound to everyone nearby, the clicker included.
            level.playSound(null, pos, SoundEvents.WOOL_PLACE, SoundSource.BLOCKS, 0.8F, SHAPE_PITCH);
        }
        return InteractionResult.SUCCESS;
    }
}
