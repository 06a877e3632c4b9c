package dev.miderel.femboymod.client.gui;

import dev.miderel.femboymod.api.cosmetic.CosmeticSlotType;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Small drawing helpers shared by the mod's screens.
 */
public final class FemboyGui {
	/** The vanilla slot's bevel: dark top-left edge, light bottom-right edge, grey well. */
	private static final int SLOT_DARK = 0xFF373737;
	private static final int SLOT_LIGHT = 0xFFFFFFFF;
	private static final int SLOT_WELL = 0xFF8B8B8B;
	private static final int SLOT = 18;

	private FemboyGui() {
	}

	/** The display name of a cosmetic slot, {@code cosmetic_slot.<ns>.<path>}. */
	public static Component slotName(final Identifier slotId) {
		return Component.translatable(CosmeticSlotType.translationKey(slotId));
	}

	/** An 18x18 inventory-slot frame with its top-left corner at (x, y); the item goes at x + 1, y + 1. */
	public static void slotFrame(final GuiGraphicsExtractor g, final int x, final int y) {
		g.fill(x, y, x + SLOT - 1, y + 1, SLOT_DARK);
		g.fill(x, y, x + 1, y + SLOT - 1, SLOT_DARK);
		g.fill(x + 1, y + SLOT - 1, x + SLOT, y + SLOT, SLOT_LIGHT);
		g.fill(x + SLOT - 1, y + 1, x + SLOT, y + SLOT, SLOT_LIGHT);
		g.fill(x + 1, y + 1, x + SLOT - 1, y + SLOT - 1, SLOT_WELL);
	}
}
