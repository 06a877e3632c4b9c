/*
 * Lamp block whose state carries LIT and a colour property owned by DyedFurniture. Its light level
 * is worked out from LIT for each state. A use with an item is handed to DyedFurniture.dye, and a
 * use without an item flips LIT on the server. The outline is one fixed box for every state.
 */
package dev.miderel.femboymod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A dyeable lava lamp. It glows while {@link #LIT}; an empty-hand use switches it, a dye recolours the wax.
 */
public class LavaLampBlock extends Block {

    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    /** Light level while switched on. */
    public static final int LIGHT = 10;

    private static final VoxelShape SHAPE = Block.box(5.0, 0.0, 5.0, 11.0, 14.0, 11.0);

    public LavaLampBlock(BlockBehaviour.Properties properties) {
        // The light function is set on the properties before super so that every state gets it:
        // LIT gives 10 and unlit gives 0.
        super(properties.lightLevel(state -> state.getValue(LIT) ? LIGHT : 0));
        // New lamps start lit and in DyedFurniture's default colour.
        registerDefaultState(stateDefinition.any().setValue(LIT, true).setValue(DyedFurniture.COLOR, DyedFurniture.DEFAULT_COLOR));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // COLOR must be registered here, or setting it in the constructor's default state would
        // fail.
        builder.add(LIT, DyedFurniture.COLOR);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The same box, 6 by 14 by 6 pixels and centred, is used for every state and facing.
        return SHAPE;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        // The result of dye is returned unchanged, so what a non-dye item does here depends
        // entirely on that method.
        return DyedFurniture.dye(stack, state, level, pos, player);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide()) {
            // Flipping LIT also changes the light level through the function given in the
            // constructor.
            level.setBlock(pos, state.setValue(LIT, !state.getValue(LIT)), Block.UPDATE_ALL);
        }
        return InteractionResult.SUCCESS;
    }
}
