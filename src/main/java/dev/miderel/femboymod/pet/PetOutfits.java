package dev.miderel.femboymod.pet;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.InteractionEvent;
import dev.miderel.femboymod.registry.FemboyTags;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Dressing tamed pets in outfit pieces, stored in the pet's vanilla equipment slots.
 * Which pets can wear them is decided by the {@code femboymod:pet_outfit_wearers} tag.
 * Owners put pieces on by using them on the pet and take them off with shears.
 */
public final class PetOutfits {
	private PetOutfits() {
	}

	public static void init() {
		InteractionEvent.INTERACT_ENTITY.register(PetOutfits::interact);
	}

	/** Tame pets whose type is in the outfit wearers tag. */
	public static boolean canWear(Entity entity) {
		return entity instanceof TamableAnimal pet
				&& pet.isTame()
				&& entity.typeHolder().is(FemboyTags.PET_OUTFIT_WEARERS);
	}

	public static ItemStack worn(LivingEntity pet, PetOutfitItem.Slot slot) {
		ItemStack stack = pet.getItemBySlot(slot.equipment());
		return stack.getItem() instanceof PetOutfitItem ? stack : ItemStack.EMPTY;
	}

	public static EventResult interact(Player player, Entity entity, InteractionHand hand) {
		if (!(entity instanceof TamableAnimal pet) || !canWear(pet) || !pet.isOwnedBy(player)) {
			return EventResult.pass();
		}
		ItemStack held = player.getItemInHand(hand);
		if (held.getItem() instanceof PetOutfitItem piece) {
			// The slot holds something that isn't an outfit piece; leave it alone.
			ItemStack inSlot = pet.getItemBySlot(piece.slot().equipment());
			if (!inSlot.isEmpty() && !(inSlot.getItem() instanceof PetOutfitItem)) {
				return EventResult.pass();
			}
			if (!player.level().isClientSide()) {
				putOn(player, pet, piece.slot(), held.consumeAndReturn(1, player));
			}
			return EventResult.interruptTrue();
		}
		if (held.is(Items.SHEARS)) {
			// Shears take off the head piece first, then the neck piece.
			PetOutfitItem.Slot slot = !worn(pet, PetOutfitItem.Slot.HEAD).isEmpty() ? PetOutfitItem.Slot.HEAD
					: !worn(pet, PetOutfitItem.Slot.NECK).isEmpty() ? PetOutfitItem.Slot.NECK : null;
			if (slot == null) {
				return EventResult.pass();
			}
			if (!player.level().isClientSide()) {
				takeOff(player, pet, slot);
				held.hurtAndBreak(1, player, hand);
			}
			return EventResult.interruptTrue();
		}
		return EventResult.pass();
	}

	public static void putOn(Player player, TamableAnimal pet, PetOutfitItem.Slot slot, ItemStack piece) {
		ItemStack old = worn(pet, slot);
		pet.setItemSlot(slot.equipment(), piece);
		pet.setGuaranteedDrop(slot.equipment()); // Always dropped when the pet dies.
		if (!old.isEmpty()) {
			// A swap gives the previous piece back instead of deleting it.
			player.getInventory().placeItemBackInInventory(old, Prediction.SERVER_ONLY);
		}
		pet.level().playSound(null, pet, SoundEvents.ARMOR_EQUIP_LEATHER.value(), SoundSource.NEUTRAL, 1f, 1f);
	}

	public static void takeOff(Player player, TamableAnimal pet, PetOutfitItem.Slot slot) {
		ItemStack piece = worn(pet, slot);
		if (piece.isEmpty()) {
			return;
		}
		pet.setItemSlot(slot.equipment(), ItemStack.EMPTY);
		player.getInventory().placeItemBackInInventory(piece, Prediction.SERVER_ONLY);
		pet.level().playSound(null, pet, SoundEvents.SHEEP_SHEAR, SoundSource.NEUTRAL, 1f, 1.2f);
	}
}
