package dev.miderel.femboymod.cosmetic;

import dev.miderel.femboymod.api.cosmetic.ArmorVisibility;
import dev.miderel.femboymod.api.cosmetic.CosmeticSlotType;
import dev.miderel.femboymod.api.cosmetic.CosmeticsView;

import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Whether a player's vanilla armor piece is drawn: {@link ArmorVisibility#SHOW} and {@link ArmorVisibility#HIDE} force it,
 * {@link ArmorVisibility#AUTO} hides it under a visible outfit piece whose slot type covers it. A PvP fight reveals
 * hidden armor ({@link PvpCombat}).
 */
public final class ArmorHiding {
	private ArmorHiding() {
	}

	/** Whether a visible cosmetic in {@code view} covers the armor slot. */
	public static boolean coveredByOutfit(final CosmeticsView view, final EquipmentSlot armorSlot) {
		for (Map.Entry<Identifier, ItemStack> entry : view.all().entrySet()) {
			CosmeticSlotType type = CosmeticsManager.slotType(entry.getKey());
			if (type != null && !entry.getValue().isEmpty() && !view.isHidden(entry.getKey()) && type.coversArmor().contains(armorSlot)) {
				return true;
			}
		}
		return false;
	}

	/** Whether the armor in {@code armorSlot} is hidden for the given view of the player's cosmetics. */
	public static boolean hidesArmor(final CosmeticsView view, final EquipmentSlot armorSlot, final boolean revealed) {
		if (revealed) {
			return false;
		}
		return switch (view.armorVisibility(armorSlot)) {
			case SHOW -> false;
			case HIDE -> true;
			case AUTO -> coveredByOutfit(view, armorSlot);
		};
	}

	/** The same for a player, on either side. */
	public static boolean hidesArmor(final Player player, final EquipmentSlot armorSlot) {
		return hidesArmor(CosmeticsManager.worn(player), armorSlot, CosmeticsManager.armorRevealed(player));
	}
}
