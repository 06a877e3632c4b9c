package dev.miderel.femboymod.api.event.cosmetic;

import dev.miderel.femboymod.api.event.FemboyEvent;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * A cosmetic slot's contents changed from {@code previous} to {@code current}.
 */
public record CosmeticChangedEvent(LivingEntity entity, Identifier slot, ItemStack previous, ItemStack current) implements FemboyEvent {
}
