/*
 * Gives every living-entity render state two extra item stacks, a pet's head and neck outfit
 * pieces, behind the PetOutfitRenderState interface, so render code can set them with one call and
 * read them back separately.
 */
package dev.miderel.femboymod.mixin.client;

import dev.miderel.femboymod.client.render.pet.PetOutfitRenderState;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(LivingEntityRenderState.class)
public abstract class LivingEntityRenderStateMixin implements PetOutfitRenderState {
	/**
	 * Both fields start as the empty stack, so a state whose outfit was never set reads as wearing
	 * nothing rather than null.
	 */
	@Unique
	private ItemStack femboymod$petHead = ItemStack.EMPTY;

	@Unique
	private ItemStack femboymod$petNeck = ItemStack.EMPTY;

	@Override
	public ItemStack femboymod$petHead() {
		return femboymod$petHead;
	}

	@Override
	public ItemStack femboymod$petNeck() {
		return femboymod$petNeck;
	}

	@Override
	public void femboymod$setPetOutfit(ItemStack head, ItemStack neck) {
		this.femboymod$petHead = head;
		this.femboymod$petNeck = neck;
	}
}
