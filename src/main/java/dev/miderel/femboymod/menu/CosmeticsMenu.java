package dev.miderel.femboymod.menu;

import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.registry.FemboyMenus;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The wardrobe screen: one slot per cosmetic slot in {@link CosmeticsManager#orderedSlots()} order, then the player's
 * inventory (27 main slots, then the hotbar). Buttons: 0-4 put on preset i, 5-9 save preset i-5, 10+i hides or shows
 * cosmetic slot i, 100+k cycles the visibility of armor slot k of {@link CosmeticPanelActions#ARMOR}.
 */
public class CosmeticsMenu extends AbstractContainerMenu {
	public static final int HIDE_BUTTONS = 10;
	public static final int ARMOR_BUTTONS = 100;
	/** Cosmetic slots sit in rows of nine, each row with room below it for the slots' hide buttons. */
	private static final int ROW = 30;

	private final Player player;
	private final List<Identifier> cosmeticSlots = CosmeticsManager.orderedSlots();

	public CosmeticsMenu(final int containerId, final Inventory inventory) {
		super(FemboyMenus.WARDROBE.get(), containerId);
		this.player = inventory.player;
		Container wardrobe = new Wardrobe();
		for (int i = 0; i < this.cosmeticSlots.size(); i++) {
			Identifier slot = this.cosmeticSlots.get(i);
			this.addSlot(new Slot(wardrobe, i, 8 + i % 9 * 18, 18 + i / 9 * ROW) {
				@Override
				public boolean mayPlace(final ItemStack stack) {
					return slot.equals(CosmeticsManager.slotOf(stack));
				}
			});
		}
		int top = 30 + (this.cosmeticSlots.size() + 8) / 9 * ROW;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 9; column++) {
				this.addSlot(new Slot(inventory, 9 + row * 9 + column, 8 + column * 18, top + row * 18));
			}
		}
		for (int column = 0; column < 9; column++) {
			this.addSlot(new Slot(inventory, column, 8 + column * 18, top + 58));
		}
	}

	@Override
	public boolean clickMenuButton(final Player player, final int id) {
		if (id >= 0 && id < CosmeticPanelActions.PRESETS) {
			CosmeticPanelActions.applyPreset(player, id);
		} else if (id >= CosmeticPanelActions.PRESETS && id < 2 * CosmeticPanelActions.PRESETS) {
			CosmeticPanelActions.savePreset(player, id - CosmeticPanelActions.PRESETS);
		} else if (id >= HIDE_BUTTONS && id < HIDE_BUTTONS + this.cosmeticSlots.size()) {
			CosmeticPanelActions.toggleHidden(player, this.cosmeticSlots.get(id - HIDE_BUTTONS));
		} else if (id >= ARMOR_BUTTONS && id < ARMOR_BUTTONS + CosmeticPanelActions.ARMOR.size()) {
			CosmeticPanelActions.cycleArmor(player, CosmeticPanelActions.ARMOR.get(id - ARMOR_BUTTONS));
		} else {
			return false;
		}
		return true;
	}

	/** Takes a cosmetic off into the inventory, or puts an inventory cosmetic into its empty slot. */
	@Override
	public ItemStack quickMoveStack(final Player player, final int index) {
		Slot slot = this.slots.get(index);
		ItemStack stack = slot.getItem();
		if (stack.isEmpty()) {
			return ItemStack.EMPTY;
		}
		if (index < this.cosmeticSlots.size()) {
			ItemStack moved = stack.copy();
			if (!player.getInventory().add(moved.copy()) || !CosmeticsManager.set(player, this.cosmeticSlots.get(index), ItemStack.EMPTY)) {
				return ItemStack.EMPTY;
			}
			return moved;
		}
		Identifier target = CosmeticsManager.slotOf(stack);
		int targetIndex = this.cosmeticSlots.indexOf(target);
		if (targetIndex < 0 || this.slots.get(targetIndex).hasItem()) {
			return ItemStack.EMPTY;
		}
		ItemStack piece = slot.remove(1);
		if (!CosmeticsManager.set(player, target, piece)) {
			stack.grow(piece.getCount());
			slot.set(stack);
			return ItemStack.EMPTY;
		}
		return ItemStack.EMPTY;
	}

	@Override
	public boolean stillValid(final Player player) {
		return player == this.player;
	}

	/** The player's own cosmetic slots as a container; every change goes through {@link CosmeticsManager#set}. */
	private final class Wardrobe implements Container {
		@Override
		public int getContainerSize() {
			return CosmeticsMenu.this.cosmeticSlots.size();
		}

		@Override
		public ItemStack getItem(final int slot) {
			return CosmeticsManager.get(CosmeticsMenu.this.player).get(CosmeticsMenu.this.cosmeticSlots.get(slot));
		}

		@Override
		public void setItem(final int slot, final ItemStack stack) {
			CosmeticsManager.set(CosmeticsMenu.this.player, CosmeticsMenu.this.cosmeticSlots.get(slot), stack);
		}

		@Override
		public ItemStack removeItem(final int slot, final int amount) {
			ItemStack stack = this.getItem(slot);
			if (stack.isEmpty() || !CosmeticsManager.set(CosmeticsMenu.this.player, CosmeticsMenu.this.cosmeticSlots.get(slot), ItemStack.EMPTY)) {
				return ItemStack.EMPTY;
			}
			return stack;
		}

		@Override
		public boolean canPlaceItem(final int slot, final ItemStack stack) {
			return CosmeticsMenu.this.cosmeticSlots.get(slot).equals(CosmeticsManager.slotOf(stack));
		}
	}
}
