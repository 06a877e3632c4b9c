// Stand-in for Minecraft's BoneMealItem: used on a block that bone meal grows, it grows it once and is used up.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.BonemealableBlock;

public class BoneMealItem extends Item {
    public BoneMealItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        var pos = context.getClickedPos();
        var state = context.getLevel().getBlockState(pos);
        if (!(state.getBlock() instanceof BonemealableBlock block)
                || !block.isValidBonemealTarget(context.getLevel(), pos, state, BonemealSource.INTERACTION)) {
            return InteractionResult.PASS;
        }
        // Minecraft's own bone meal first asks the block's isBonemealSuccess; this stub grows
        // every valid target on the server.
        if (context.getLevel() instanceof ServerLevel level) {
            block.performBonemeal(level, level.getRandom(), pos, state, BonemealSource.INTERACTION);
        }
        context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
