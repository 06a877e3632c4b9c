/*
 * Makes a full-cube desk that joins the gamer monitor and keyboard when the player uses one piece
 * on the desk while the other sits on top. Both paths change only the block above, and only on the
 * server. Each takes one item unless the player can build instantly, and reports success on both
 * sides. Any other use falls through to the empty-hand interaction.
 */
package dev.miderel.femboymod.block;

import dev.miderel.femboymod.registry.FemboySounds;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class GamerDeskBlock extends SimpleDecorBlock {
    public GamerDeskBlock(BlockBehaviour.Properties properties) {
        super(properties, Block.box(0, 0, 0, 16, 16, 16));
    }

    // Using a keyboard on the desk docks it into a bare monitor on top.
    // Using a monitor on the desk with a keyboard on top replaces the keyboard with a lit monitor holding it.
    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
            BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        BlockPos abovePos = pos.above();
        BlockState above = level.getBlockState(abovePos);

        // case 1: held keyboard + bare monitor on top -> combined block
        if (above.is(FemboyBlocks.GAMER_MONITOR.get()) && !above.getValue(GamerMonitorBlock.WITH_KEYBOARD)
                && stack.is(FemboyBlocks.GAMER_KEYBOARD.get().asItem())) {
            if (!level.isClientSide()) {
                // Keeps the monitor's other properties and only marks that the keyboard is docked;
                // flag 3 notifies neighbours and sends the change to clients.
                level.setBlock(abovePos, above.setValue(GamerMonitorBlock.WITH_KEYBOARD, true), Block.UPDATE_ALL);
                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
                level.playSound(null, abovePos, FemboySounds.KEYBOARD_CLACK.get(), SoundSource.BLOCKS, 0.85F, 1.1F);
            }
            // Returned on the client too, so both sides treat the use as handled even though only
            // the server changes the world.
            return InteractionResult.SUCCESS;
        }

        // case 2: held monitor + bare keyboard on top -> combined block
        if (above.is(FemboyBlocks.GAMER_KEYBOARD.get()) && stack.is(FemboyBlocks.GAMER_MONITOR.get().asItem())) {
            if (!level.isClientSide()) {
                // Built from the monitor's defaults, copying the keyboard's facing so the combined
                // block faces the same way, and switched on.
                BlockState combo = FemboyBlocks.GAMER_MONITOR.get().defaultBlockState()
                        .setValue(GamerMonitorBlock.FACING, above.getValue(GamerKeyboardBlock.FACING))
                        .setValue(GamerMonitorBlock.LIT, true) // show the screen
                        .setValue(GamerMonitorBlock.WITH_KEYBOARD, true);
                level.setBlock(abovePos, combo, Block.UPDATE_ALL);
                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
                level.playSound(null, abovePos, FemboySounds.KEYBOARD_CLACK.get(), SoundSource.BLOCKS, 0.85F, 1.15F);
            }
            return InteractionResult.SUCCESS;
        }

        // Any other held item or top block lets the normal empty-hand use run instead.
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }
}
