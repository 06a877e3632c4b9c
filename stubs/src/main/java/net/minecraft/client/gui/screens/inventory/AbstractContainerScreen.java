// Stand-in for Minecraft's AbstractContainerScreen: a menu's slots in an image centred on the screen. A click on a
// slot (with shift: a quick move) and closing the screen go to the server through the client's game mode and player.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    protected void init() {
        this.leftPos = (this.width - this.imageWidth) / 2;
        this.topPos = (this.height - this.imageHeight) / 2;
    }

    @Override
    public T getMenu() {
        return this.menu;
    }

    /** The widgets, each slot's item, and the carried stack at the mouse. */
    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        g.text(this.font, this.title, this.leftPos + 8, this.topPos + 6, 0xFF404040, false);
        for (Slot slot : this.menu.slots) {
            if (slot.hasItem()) {
                g.item(slot.getItem(), this.leftPos + slot.x, this.topPos + slot.y);
            }
        }
        if (!this.menu.getCarried().isEmpty()) {
            g.item(this.menu.getCarried(), mouseX - 8, mouseY - 8);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }
        for (Slot slot : this.menu.slots) {
            double x = event.x() - this.leftPos - slot.x;
            double y = event.y() - this.topPos - slot.y;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) {
                // Only a click on a slot, plain or with shift, reaches the server here; unlike
                // Minecraft, there is no dragging across slots, double-click collecting,
                // middle-click or number-key input, and a click outside the image never drops the
                // carried stack.
                this.slotClicked(slot, slot.index, event.button(), event.hasShiftDown() ? ContainerInput.QUICK_MOVE : ContainerInput.PICKUP);
                return true;
            }
        }
        return false;
    }

    protected void slotClicked(Slot slot, int slotId, int button, ContainerInput input) {
        this.minecraft.gameMode.handleContainerInput(this.menu.containerId, slotId, button, input, this.minecraft.player);
    }

    @Override
    public void onClose() {
        this.minecraft.player.closeContainer();
        super.onClose();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
