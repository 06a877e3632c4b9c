/*
 * Lists cosmetic items grouped by slot: for each slot in wardrobe order, it adds every registered
 * item whose default stack belongs to that slot.
 */
package dev.miderel.femboymod.cosmetic;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/** Every cosmetic item, the mod's and the addons', in wardrobe slot order. */
public final class CosmeticsCatalog {
	private CosmeticsCatalog() {
	}

	public static List<Item> items() {
		List<Item> items = new ArrayList<>();
		for (Identifier slot : CosmeticsManager.orderedSlots()) {
			for (Item item : BuiltInRegistries.ITEM.values()) {
				// Only the default stack is checked, and each item matches at most one slot.
				if (slot.equals(CosmeticsManager.slotOf(item.getDefaultInstance()))) {
					items.add(item);
				}
			}
		}
		return items;
	}
}
