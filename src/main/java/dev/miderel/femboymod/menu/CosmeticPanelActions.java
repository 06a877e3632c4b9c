package dev.miderel.femboymod.menu;

import dev.miderel.femboymod.cosmetic.CosmeticInventory;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * What the wardrobe panel can do besides moving items: outfit presets, hiding slots, cycling armor visibility
 * and, for creative players, setting a slot to any cosmetic.
 */
public final class CosmeticPanelActions {
	public static final int PRESETS = 5;
	/** The armor slots whose visibility the panel cycles, in button order. */
	public static final List<EquipmentSlot> ARMOR = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);

	/** Player → preset → slot → item. */
	private static final Map<UUID, Map<Integer, Map<Identifier, Item>>> PRESET_ITEMS = new ConcurrentHashMap<>();

	private CosmeticPanelActions() {
	}

	/** Remembers what the player wears now as preset {@code index}. */
	public static void savePreset(final Player player, final int index) {
		Map<Identifier, Item> preset = new HashMap<>();
		CosmeticsManager.get(player).all().forEach((slot, stack) -> preset.put(slot, stack.getItem()));
		PRESET_ITEMS.computeIfAbsent(player.getUUID(), id -> new ConcurrentHashMap<>()).put(index, preset);
	}

	/**
	 * Puts on the preset's pieces that are in the player's inventory, each through {@link CosmeticsManager#set} (so
	 * equip rules apply); what a piece replaces goes into the inventory.
	 */
	public static void applyPreset(final Player player, final int index) {
		Map<Identifier, Item> preset = PRESET_ITEMS.getOrDefault(player.getUUID(), Map.of()).get(index);
		if (preset == null) {
			return;
		}
		Inventory inventory = player.getInventory();
		preset.forEach((slot, item) -> {
			if (CosmeticsManager.get(player).get(slot).is(item)) {
				return;
			}
			for (int i = 0; i < inventory.getContainerSize(); i++) {
				if (inventory.getItem(i).is(item)) {
					ItemStack previous = CosmeticsManager.get(player).get(slot);
					ItemStack piece = inventory.removeItem(i, 1);
					if (CosmeticsManager.set(player, slot, piece)) {
						inventory.placeItemBackInInventory(previous, Prediction.SERVER_ONLY);
					} else {
						inventory.placeItemBackInInventory(piece, Prediction.SERVER_ONLY);
					}
					return;
				}
			}
		});
	}

	public static void toggleHidden(final Player player, final Identifier slot) {
		CosmeticsManager.setHidden(player, slot, !CosmeticsManager.get(player).isHidden(slot));
	}

	/** AUTO → HIDE → SHOW → AUTO. */
	public static void cycleArmor(final Player player, final EquipmentSlot armorSlot) {
		CosmeticInventory inventory = CosmeticsManager.get(player);
		CosmeticsManager.setArmorVisibility(player, armorSlot, inventory.armorVisibility(armorSlot).next());
	}

	/**
	 * The creative panel's slot setting: only for a creative player with their own inventory open.
	 *
	 * @return whether the slot was set
	 */
	public static boolean creativeSet(final ServerPlayer player, final Identifier slot, final ItemStack stack) {
		if (player.isSpectator() || !player.isCreative() || player.containerMenu != player.inventoryMenu) {
			return false;
		}
		return CosmeticsManager.set(player, slot, stack);
	}
}
