/*
 * Draws the cosmetics menu, with its layout taken from the menu's slot positions. init rebuilds
 * the hide and armour button lists; each frame relabels them from the player's current
 * CosmeticInventory, then draws the panel, slot frames, empty-slot icons and the inventory label
 * before the base screen. Clicks change nothing locally: they send a button id to the server, and
 * the labels follow the state the player's cosmetics then report.
 */
package dev.miderel.femboymod.client;

import dev.miderel.femboymod.api.cosmetic.ArmorVisibility;
import dev.miderel.femboymod.client.gui.FemboyGui;
import dev.miderel.femboymod.client.gui.PixelSprites;
import dev.miderel.femboymod.cosmetic.CosmeticInventory;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.menu.CosmeticPanelActions;
import dev.miderel.femboymod.menu.CosmeticsMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * The wardrobe: the cosmetic slots (an empty one shows its slot's icon), each with a button below that hides or shows
 * it, then the inventory; beside the panel, a button to put on and one to save each preset, and one per armour slot
 * that cycles its visibility. Buttons are added in that order: hide buttons in slot order, presets, armour. Every
 * button sends its id of {@link CosmeticsMenu#clickMenuButton} to the server.
 */
public final class WardrobeScreen extends AbstractContainerScreen<CosmeticsMenu> {
	private static final int PANEL = 0xFFC6C6C6, LABEL = 0xFF404040;
	/**
	 * Sizes in GUI pixels: side buttons are 102 wide, and a preset row splits into a 60-wide wear
	 * button and a save button.
	 */
	private static final int HIDE_H = 10, SIDE_GAP = 4, SIDE_W = 102, WEAR_W = 60, ROW_H = 18, ROW = 20;

	/**
	 * Index i here must match menu slot i for every cosmetic slot; the slot at index size() is the
	 * first inventory slot, which the label position depends on.
	 */
	private final List<Identifier> cosmeticSlots = CosmeticsManager.orderedSlots();
	private final List<Button> hideButtons = new ArrayList<>();
	private final List<Button> armorButtons = new ArrayList<>();

	public WardrobeScreen(final CosmeticsMenu menu, final Inventory inventory, final Component title) {
		super(menu, inventory, title);
		// The hotbar is the last slot row.
		this.imageHeight = menu.slots.getLast().y + 24;
	}

	@Override
	protected void init() {
		super.init();
		// Cleared because init can run again, for example on resize; without this, stale buttons
		// would pile up in the lists.
		this.hideButtons.clear();
		this.armorButtons.clear();
		for (int i = 0; i < this.cosmeticSlots.size(); i++) {
			Slot slot = this.menu.slots.get(i);
			// Button id HIDE_BUTTONS + i sits one pixel left of the slot and 17 below its top,
			// just under the 18-pixel frame.
			this.hideButtons.add(this.button(CosmeticsMenu.HIDE_BUTTONS + i, this.leftPos + slot.x - 1, this.topPos + slot.y + 17, 18, HIDE_H));
		}
		// The side column starts 4 pixels right of the panel.
		int x = this.leftPos + this.imageWidth + SIDE_GAP;
		for (int i = 0; i < CosmeticPanelActions.PRESETS; i++) {
			// Preset i has wear id i and save id PRESETS + i on row i, labelled i + 1; the save
			// button is 102 - 60 - 2 = 40 pixels wide.
			this.button(i, x, this.topPos + i * ROW, WEAR_W, ROW_H).setMessage(Component.translatable("gui.femboymod.wardrobe.wear", i + 1));
			this.button(CosmeticPanelActions.PRESETS + i, x + WEAR_W + 2, this.topPos + i * ROW, SIDE_W - WEAR_W - 2, ROW_H)
					.setMessage(Component.translatable("gui.femboymod.wardrobe.save", i + 1));
		}
		for (int k = 0; k < CosmeticPanelActions.ARMOR.size(); k++) {
			// Armour rows continue below the presets, at row PRESETS + k, with id ARMOR_BUTTONS +
			// k.
			this.armorButtons.add(this.button(CosmeticsMenu.ARMOR_BUTTONS + k, x, this.topPos + (CosmeticPanelActions.PRESETS + k) * ROW, SIDE_W, ROW_H));
		}
	}

	private Button button(final int id, final int x, final int y, final int width, final int height) {
		// Labels start empty and are set each frame; a click sends only the id and the container
		// id to the server.
		return this.addRenderableWidget(Button.builder(Component.empty(),
				button -> this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, id)).bounds(x, y, width, height).build());
	}

	@Override
	public void extractRenderState(final GuiGraphicsExtractor g, final int mouseX, final int mouseY, final float partialTick) {
		// Re-read every frame, so the labels follow the player's actual cosmetic state rather than
		// the clicks themselves.
		CosmeticInventory worn = CosmeticsManager.get(this.minecraft.player);
		for (int i = 0; i < this.hideButtons.size(); i++) {
			this.hideButtons.get(i).setMessage(Component.translatable(worn.isHidden(this.cosmeticSlots.get(i)) ? "options.off" : "options.on"));
		}
		for (int k = 0; k < this.armorButtons.size(); k++) {
			EquipmentSlot armor = CosmeticPanelActions.ARMOR.get(k);
			ArmorVisibility visibility = worn.armorVisibility(armor);
			this.armorButtons.get(k).setMessage(Component.translatable("gui.femboymod.wardrobe.armor." + armor.name().toLowerCase(Locale.ROOT),
					Component.translatable("gui.femboymod.wardrobe.visibility." + visibility.getSerializedName())));
		}
		// The panel is filled before the base call, which then draws on top of it.
		g.fill(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, PANEL);
		for (int i = 0; i < this.menu.slots.size(); i++) {
			Slot slot = this.menu.slots.get(i);
			// The frame starts one pixel up and left so the item at the slot's position sits
			// inside the 18x18 frame.
			FemboyGui.slotFrame(g, this.leftPos + slot.x - 1, this.topPos + slot.y - 1);
			// The icon shows only in cosmetic slots that hold no item.
			if (i < this.cosmeticSlots.size() && !slot.hasItem()) {
				CosmeticsManager.slotType(this.cosmeticSlots.get(i)).emptySlotIcon()
						.ifPresent(icon -> PixelSprites.blitFitted(g, icon, this.leftPos + slot.x, this.topPos + slot.y, 16));
			}
		}
		// The first inventory slot's y gives the inventory's top; its label is drawn 11 pixels
		// above it.
		int inventoryTop = this.menu.slots.get(this.cosmeticSlots.size()).y;
		g.text(this.font, Component.translatable("container.inventory"), this.leftPos + 8, this.topPos + inventoryTop - 11, LABEL, false);
		super.extractRenderState(g, mouseX, mouseY, partialTick);
	}
}
