/*
 * Defines the fridge block: passes its north-facing body shape to the shared storage block,
 * creates the fridge's block entity, and attaches a server-only ticker that forwards each tick to
 * the entity's chill logic.
 */
package dev.miderel.femboymod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * The Mini Fridge — a furniture storage block; chillable items placed in it cool
 * ({@link MiniFridgeBlockEntity}).
 */
public class MiniFridgeBlock extends FurnitureStorageBlock {

    /**
     * North-facing bounds of the fridge body.
     */
    private static final VoxelShape NORTH_SHAPE = Block.box(1.0, 0.0, 2.0, 15.0, 15.0, 15.0);

    public MiniFridgeBlock(Properties properties) {
        // The base storage block receives only the north-facing shape.
        super(properties, NORTH_SHAPE);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MiniFridgeBlockEntity(pos, state);
    }

    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> getTicker(
        Level level, BlockState state, BlockEntityType<T> type
    ) {
        // No ticker on the client, so chilling runs only on the server; createTickerHelper also
        // returns null when the requested type is not the fridge's.
        return level.isClientSide()
            ? null
            : createTickerHelper(type, FemboyBlocks.MINI_FRIDGE_ENTITY.get(),
                (tickLevel, tickPos, tickState, fridge) -> MiniFridgeBlockEntity.serverTick(tickLevel, tickPos, tickState, fridge));
    }
}
