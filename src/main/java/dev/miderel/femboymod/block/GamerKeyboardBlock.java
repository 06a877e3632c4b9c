package dev.miderel.femboymod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A gamer keyboard lying on a desk. Using a monitor on the desk below docks it (see {@link GamerDeskBlock}).
 */
public class GamerKeyboardBlock extends SimpleDecorBlock {

    public GamerKeyboardBlock(BlockBehaviour.Properties properties) {
        super(properties, Block.box(1.0, 0.0, 5.0, 15.0, 1.5, 11.0));
    }
}
