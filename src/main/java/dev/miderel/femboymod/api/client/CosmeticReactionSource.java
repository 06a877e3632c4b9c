/*
 * Declares a callback that, given a player, adds that player's cosmetic reactions to a
 * CosmeticReactions sink.
 */
package dev.miderel.femboymod.api.client;

import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.ApiStatus;

@FunctionalInterface
@ApiStatus.AvailableSince("0.3.0")
@ApiStatus.Experimental
public interface CosmeticReactionSource {
    void collect(Player player, CosmeticReactions reactions);
}
