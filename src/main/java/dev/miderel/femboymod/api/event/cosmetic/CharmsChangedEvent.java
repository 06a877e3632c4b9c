package dev.miderel.femboymod.api.event.cosmetic;

import dev.miderel.femboymod.api.event.FemboyEvent;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The charms on a player's backpack changed; {@code charms} is the new list.
 */
public record CharmsChangedEvent(Player player, ItemStack backpack, List<ItemStack> charms) implements FemboyEvent {
}
