/*
 * Decor monitor with a fixed box outline and two boolean states, LIT and WITH_KEYBOARD, both off
 * by default. A use without an item on the server flips LIT. Nothing in this class sets
 * WITH_KEYBOARD.
 */
package dev.miderel.femboymod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A gamer monitor. Its screen switches on and off with a use ({@link #LIT}); a keyboard docked on the desk below it
 * shows in front of it ({@link #WITH_KEYBOARD}).
 */
public class GamerMonitorBlock extends SimpleDecorBlock {

    public static final BooleanProperty LIT = BlockStateProperties.LIT;
    /**
     * The property is stored in block states under the name "with_keyboard", so block state files
     * must use that key.
     */
    public static final BooleanProperty WITH_KEYBOARD = BooleanProperty.create("with_keyboard");

    public GamerMonitorBlock(BlockBehaviour.Properties properties) {
        super(properties, Block.box(1.0, 0.0, 6.0, 15.0, 12.0, 12.0));
        // This starts from the inherited default state so its other values are kept, then turns
        // both flags off.
        registerDefaultState(defaultBlockState().setValue(LIT, false).setValue(WITH_KEYBOARD, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // This override replaces the inherited property list, so FACING must be listed again with
        // the two flags. Without it, any setValue(FACING, ...) on these states would fail.
        builder.add(FACING, LIT, WITH_KEYBOARD);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide()) {
            // UPDATE_ALL notifies neighbours and sends the new state to clients so the screen
            // redraws.
            level.setBlock(pos, state.setValue(LIT, !state.getValue(LIT)), Block.UPDATE_ALL);
        }
        return InteractionResult.SUCCESS;
    }
}
