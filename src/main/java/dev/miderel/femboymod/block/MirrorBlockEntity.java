/*
 * Plain block entity for the mirror, with no fields or logic beyond binding to its registered
 * type.
 */
package dev.miderel.femboymod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The mirror's block entity.
 */
public class MirrorBlockEntity extends BlockEntity {

    public MirrorBlockEntity(BlockPos pos, BlockState state) {
        super(FemboyBlocks.MIRROR_ENTITY.get(), pos, state);
    }
}
