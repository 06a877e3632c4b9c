// Stand-in for Minecraft's BlockItem: the item that places a block.
package net.minecraft.world.item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    /** Each block's item, filled as block items are made. */
    public static final Map<Block, Item> BY_BLOCK = new ConcurrentHashMap<>();

    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return this.block;
    }

    /**
     * Places the block against the clicked face, facing as the placer looks, with the block-state values the stack
     * carries; then the block's setPlacedBy, and one item less (none for instabuild).
     */
    @Override
    public net.minecraft.world.InteractionResult useOn(net.minecraft.world.item.context.UseOnContext context) {
        var level = context.getLevel();
        var player = context.getPlayer();
        var pos = context.getClickedPos().relative(context.getClickedFace());
        if (!level.getBlockState(pos).isAir()) {
            return net.minecraft.world.InteractionResult.FAIL;
        }
        var state = this.block.getStateForPlacement(new net.minecraft.world.item.context.BlockPlaceContext(level, player, pos,
                net.minecraft.core.Direction.fromYRot(player.getYRot())));
        ItemStack stack = context.getItemInHand();
        var carried = stack.get(net.minecraft.core.component.DataComponents.BLOCK_STATE);
        if (state != null && carried != null) {
            state = carried.apply(state);
        }
        if (state == null || !state.canSurvive(level, pos)) {
            return net.minecraft.world.InteractionResult.FAIL;
        }
        level.setBlock(pos, state, net.minecraft.world.level.block.Block.UPDATE_ALL);
        this.block.setPlacedBy(level, pos, state, player, stack);
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        return net.minecraft.world.InteractionResult.SUCCESS;
    }
}
