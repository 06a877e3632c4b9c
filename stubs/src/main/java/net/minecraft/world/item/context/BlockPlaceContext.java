// Stand-in for Minecraft's BlockPlaceContext: who places a block where, facing which way.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    private final Level level;
    private final BlockPos pos;
    private final Direction horizontalDirection;

    public BlockPlaceContext(Level level, Player player, BlockPos pos, Direction horizontalDirection) {
        this.level = level;
        this.pos = pos;
        this.horizontalDirection = horizontalDirection;
    }

    public Level getLevel() {
        return this.level;
    }

    public BlockPos getClickedPos() {
        return this.pos;
    }

    /** The way the placer looks, on the horizontal plane. */
    public Direction getHorizontalDirection() {
        return this.horizontalDirection;
    }
}
