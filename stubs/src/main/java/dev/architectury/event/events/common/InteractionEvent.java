// Stand-in for Architectury's InteractionEvent: a player's right-clicks on blocks and entities.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class InteractionEvent {
    /** A right-click on a block face; the first interrupting listener's result wins. */
    public static final Event<RightClickBlock> RIGHT_CLICK_BLOCK = new Event<>(listeners -> (player, hand, pos, face) ->
            Event.firstInterrupting(listeners, l -> l.click(player, hand, pos, face)));
    /** A right-click on an entity; the first interrupting listener's result wins. */
    public static final Event<InteractEntity> INTERACT_ENTITY = new Event<>(listeners -> (player, entity, hand) ->
            Event.firstInterrupting(listeners, l -> l.interact(player, entity, hand)));

    /** A right-click with an item in hand (on each side, as the game runs it); the first interrupting result wins. */
    public static final Event<RightClickItem> RIGHT_CLICK_ITEM = new Event<>(listeners -> (player, hand) ->
            Event.firstInterrupting(listeners, l -> l.click(player, hand)));

    @FunctionalInterface
    public interface RightClickItem {
        EventResult click(Player player, InteractionHand hand);
    }


    @FunctionalInterface
    public interface RightClickBlock {
        EventResult click(Player player, InteractionHand hand, BlockPos pos, Direction face);
    }

    @FunctionalInterface
    public interface InteractEntity {
        EventResult interact(Player player, Entity entity, InteractionHand hand);
    }
}
