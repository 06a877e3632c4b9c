// Stand-in for Minecraft's FlowerPotBlock: a pot whose plant is part of the block; an empty pot takes a plant from the hand.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FlowerPotBlock extends Block {
    /** Each plant's potted block, filled as pots are made. */
    private static final Map<Block, Block> POTTED_BY_CONTENT = new ConcurrentHashMap<>();

    private static final VoxelShape SHAPE = Block.box(5, 0, 5, 11, 6, 11);
    private final Block potted;

    public FlowerPotBlock(Block potted, Properties properties) {
        super(properties);
        this.potted = potted;
        POTTED_BY_CONTENT.put(potted, this);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /** An empty pot and a plant that has a potted block: the pot becomes that block, and the plant leaves the hand. */
    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        Block full = POTTED_BY_CONTENT.entrySet().stream().filter(e -> e.getKey().asItem() == stack.getItem())
                .map(Map.Entry::getValue).findFirst().orElse(null);
        if (this.potted != Blocks.AIR || stack.isEmpty() || full == null) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        level.setBlock(pos, full.defaultBlockState(), Block.UPDATE_ALL);
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
