/*
 * Laundry basket furniture storage: it passes a centred box as its north shape and creates a
 * LaundryBasketBlockEntity for each placed block.
 */
package dev.miderel.femboymod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The laundry basket — furniture storage for clothes ({@link LaundryBasketBlockEntity}).
 */
public class LaundryBasketBlock extends FurnitureStorageBlock {

    /**
     * The box runs from 2 to 14 pixels on x and z and from 0 to 12 on y. It is symmetric, so every
     * rotated facing gets the same outline.
     */
    private static final VoxelShape NORTH_SHAPE = Block.box(2.0, 0.0, 2.0, 14.0, 12.0, 14.0);

    public LaundryBasketBlock(Properties properties) {
        super(properties, NORTH_SHAPE);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LaundryBasketBlockEntity(pos, state);
    }
}
