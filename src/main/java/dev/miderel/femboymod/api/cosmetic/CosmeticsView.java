package dev.miderel.femboymod.api.cosmetic;

import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.ApiStatus;

/**
 * Read-only view of a player's current cosmetics.
 */
public interface CosmeticsView {
	/**
	 * Returns the stack currently equipped in `slot`.
	 */
	ItemStack get(final Identifier slot);

	/**
	 * Returns every slot with its stack.
	 */
	Map<Identifier, ItemStack> all();

	/**
	 * Returns whether {@link #all()} is empty.
	 */
	default boolean isEmpty() {
		return this.all().isEmpty();
	}

	/**
	 * Returns whether the cosmetic in `slot` is hidden.
	 *
	 * Default implementation always returns `false`.
	 */
	default boolean isHidden(final Identifier slot) {
		return false;
	}

	/**
	 * Returns the {@link ArmorVisibility} state for `armorSlot`.
	 *
	 * Default implementation always returns {@link ArmorVisibility#AUTO}.
	 *
	 * @param armorSlot which vanilla equipment slot
	 * @since 0.1.0
	 */
	@ApiStatus.AvailableSince("0.1.0")
	default ArmorVisibility armorVisibility(final EquipmentSlot armorSlot) {
		return ArmorVisibility.AUTO;
	}
}
