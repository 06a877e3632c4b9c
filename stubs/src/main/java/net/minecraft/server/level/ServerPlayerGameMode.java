// Stand-in for Minecraft's ServerPlayerGameMode: how a player's uses of items and blocks reach the world.
package net.minecraft.server.level;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.InteractionEvent;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    public ServerPlayerGameMode(ServerPlayer player) {
    }

    /**
     * A use of the held stack on a block: Architectury's RIGHT_CLICK_BLOCK first (an interrupting result ends it),
     * then, unless the player sneaks with something in hand, the block's useItemOn and, when that says
     * TRY_WITH_EMPTY_HAND for the main hand, its useWithoutItem; last the item's own useOn.
     */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        EventResult event = InteractionEvent.RIGHT_CLICK_BLOCK.invoker().click(player, hand, hit.getBlockPos(), hit.getDirection());
        if (event.interruptsFurtherEvaluation()) {
            return event.value() == null ? InteractionResult.PASS : event.value() ? InteractionResult.SUCCESS : InteractionResult.FAIL;
        }
        BlockState state = level.getBlockState(hit.getBlockPos());
        boolean handsFull = !player.getItemInHand(InteractionHand.MAIN_HAND).isEmpty()
                || !player.getItemInHand(InteractionHand.OFF_HAND).isEmpty();
        if (!(player.isSecondaryUseActive() && handsFull)) {
            InteractionResult result = state.useItemOn(stack, level, player, hand, hit);
            if (result.consumesAction()) {
                return result;
            }
            if (result == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) {
                result = state.useWithoutItem(level, player, hit);
                if (result.consumesAction()) {
                    return result;
                }
            }
        }
        if (!stack.isEmpty() && !player.getCooldowns().isOnCooldown(stack)) {
            return stack.getItem().useOn(new UseOnContext(player, hand, hit));
        }
        return InteractionResult.PASS;
    }

    /** A use of the held stack in the air: nothing while it cools down, else the item's use. */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (player.getCooldowns().isOnCooldown(stack)) {
            return InteractionResult.PASS;
        }
        return stack.getItem().use(level, player, hand);
    }
}
