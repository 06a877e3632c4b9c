package dev.miderel.femboymod.api.event.cosmetic;

import dev.miderel.femboymod.api.event.FemboyEvent;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * A cosmetic item was <em>removed</em> from a slot.
 */
public record CosmeticUnequipEvent(LivingEntity entity, Identifier slot, ItemStack removed) implements FemboyEvent {
}
