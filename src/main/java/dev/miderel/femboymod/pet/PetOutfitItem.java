/*
 * An outfit piece a pet can wear, tied to one Slot. The Slot enum maps the head piece to the head
 * equipment slot and the neck piece to the chest equipment slot.
 */
package dev.miderel.femboymod.pet;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;

public class PetOutfitItem extends Item {
	public enum Slot {
		HEAD(EquipmentSlot.HEAD),
		NECK(EquipmentSlot.CHEST);

		private final EquipmentSlot equipment;

		Slot(EquipmentSlot equipment) {
			this.equipment = equipment;
		}

		public EquipmentSlot equipment() {
			return this.equipment;
		}
	}

	private final Slot slot;

	public PetOutfitItem(Properties properties, Slot slot) {
		// stacksTo(1) is applied over whatever properties are passed in, so every piece stacks
		// singly.
		super(properties.stacksTo(1));
		this.slot = slot;
	}

	public Slot slot() {
		return this.slot;
	}
}
