package dev.miderel.femboymod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * The shared colour of dyeable furniture: a {@link #COLOR} block-state property and the dye use that changes it.
 */
public final class DyedFurniture {

    /** The furniture's colour. */
    public static final EnumProperty<DyeColor> COLOR = EnumProperty.create("color", DyeColor.class);

    /** The colour furniture is placed in. */
    public static final DyeColor DEFAULT_COLOR = DyeColor.PINK;

    private DyedFurniture() {
    }

    /**
     * Dyes the furniture with the held dye: a new colour takes one dye (none for creative players), the same colour
     * takes nothing. Any other item, or none, passes to the block's empty-hand use.
     */
    public static InteractionResult dye(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player) {
        DyeColor color = stack.get(DataComponents.DYE);
        if (color == null) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        if (state.getValue(COLOR) == color) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            level.setBlock(pos, state.setValue(COLOR, color), Block.UPDATE_ALL);
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
        }
        return InteractionResult.SUCCESS;
    }
}
