package dev.miderel.femboymod.api.cosmetic;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;

/**
 * Definition of a cosmetic slot.
 *
 * @param sortOrder     numeric order used when listing slots
 * @param emptySlotIcon icon to show when this slot is empty, or empty for none
 * @param coversArmor   set of {@link EquipmentSlot}s this slot covers; stored as an
 *                      immutable copy, defaulting to {@link Set#of()}
 *
 * @see CosmeticsView
 */
public record CosmeticSlotType(int sortOrder, Optional<Identifier> emptySlotIcon, Set<EquipmentSlot> coversArmor) {
	public CosmeticSlotType {
		coversArmor = Set.copyOf(coversArmor);
	}

	/**
	 * Creates a slot definition that covers no armor slots.
	 */
	public CosmeticSlotType(final int sortOrder, final Optional<Identifier> emptySlotIcon) {
		this(sortOrder, emptySlotIcon, Set.of());
	}

	/**
	 * Creates a slot definition with no empty-slot icon and no armor coverage.
	 */
	public CosmeticSlotType(final int sortOrder) {
		this(sortOrder, Optional.empty(), Set.of());
	}

	/**
	 * Returns the language key used for the slot's label, prefixed with
	 * `cosmetic_slot` (e.g. {@code femboymod:headwear} ->
	 * {@code cosmetic_slot.femboymod.headwear}).
	 */
	public static String translationKey(final Identifier slotId) {
		return slotId.toLanguageKey("cosmetic_slot");
	}
}
