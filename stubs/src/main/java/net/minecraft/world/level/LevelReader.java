// Stand-in for Minecraft's LevelReader: a readable level, with light.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
    default boolean isEmptyBlock(BlockPos pos) {
        return this.getBlockState(pos).isAir();
    }

    /** Light at {@code pos} (0-15) less {@code darkening} for sky light. */
    int getRawBrightness(BlockPos pos, int darkening);
}
