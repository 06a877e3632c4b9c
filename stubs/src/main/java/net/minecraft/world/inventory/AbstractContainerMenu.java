// Stand-in for Minecraft's AbstractContainerMenu: the slots of an open screen, on the server side.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;

    protected AbstractContainerMenu(int containerId) {
        this(null, containerId);
    }

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.containerId = containerId;
    }

    /** The player's 27 main slots, then the 9 hotbar slots below them. */
    protected void addStandardInventorySlots(net.minecraft.world.Container inventory, int left, int top) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                this.addSlot(new Slot(inventory, column + row * 9 + 9, left + column * 18, top + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            this.addSlot(new Slot(inventory, column, left + column * 18, top + 58));
        }
    }

    /**
     * Moves as much of {@code stack} as the slots from {@code start} (inclusive) to {@code end} (exclusive) take:
     * first onto equal stacks, then into empty slots that accept it. @return whether any of it moved
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < end - start && !stack.isEmpty(); i++) {
                Slot slot = this.slots.get(reverse ? end - 1 - i : start + i);
                ItemStack held = slot.getItem();
                if (pass == 0 && !held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
                    int room = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                    if (room > 0) {
                        held.grow(room);
                        stack.shrink(room);
                        slot.setChanged();
                        moved = true;
                    }
                } else if (pass == 1 && held.isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.split(stack.getCount()));
                    moved = true;
                }
            }
        }
        return moved;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = this.slots.size();
        this.slots.add(slot);
        return slot;
    }

    /** Shift-click on slot {@code index}; returns EMPTY once nothing more moves. */
    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /** A button of the screen; returns whether it did something. */
    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public void removed(Player player) {
    }
}
