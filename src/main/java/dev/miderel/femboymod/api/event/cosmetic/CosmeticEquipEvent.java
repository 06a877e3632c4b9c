package dev.miderel.femboymod.api.event.cosmetic;

import dev.miderel.femboymod.api.event.CancellableEvent;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * A cosmetic is about to be <em>put into</em> a slot; cancel it and the slot keeps what it had.
 */
public final class CosmeticEquipEvent implements CancellableEvent {
	private final LivingEntity entity;
	private final Identifier slot;
	private final ItemStack stack;
	private boolean cancelled;

	public CosmeticEquipEvent(final LivingEntity entity, final Identifier slot, final ItemStack stack) {
		this.entity = entity;
		this.slot = slot;
		this.stack = stack;
	}

	public LivingEntity entity() {
		return this.entity;
	}

	public Identifier slot() {
		return this.slot;
	}

	public ItemStack stack() {
		return this.stack;
	}

	@Override
	public boolean isCancelled() {
		return this.cancelled;
	}

	@Override
	public void cancel() {
		this.cancelled = true;
	}
}
