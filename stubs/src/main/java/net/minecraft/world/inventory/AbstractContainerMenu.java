// Stand-in for Minecraft's AbstractContainerMenu: the slots of an open screen and the stack on the pointer.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    /** The type a client builds its side of this menu from; the player's own inventory menu has none. */
    public MenuType<?> getType() {
        if (this.menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return this.menuType;
    }

    /** The stack held on the mouse pointer. */
    public ItemStack getCarried() {
        return this.carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    /**
     * A click on slot {@code slotId} as a client sends it: QUICK_MOVE shift-clicks it until nothing more moves; PICKUP
     * takes its stack onto the pointer, puts the carried stack into it, or swaps the two when the slot takes it.
     */
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        if (slotId < 0 || slotId >= this.slots.size()) {
            return;
        }
        Slot slot = this.slots.get(slotId);
        if (input == ContainerInput.QUICK_MOVE) {
            ItemStack moved = this.quickMoveStack(player, slotId);
            while (!moved.isEmpty() && slot.getItem().is(moved.getItem())) {
                moved = this.quickMoveStack(player, slotId);
            }
        } else if (this.carried.isEmpty()) {
            this.carried = slot.remove(slot.getItem().getCount());
        } else if (slot.mayPlace(this.carried)) {
            ItemStack held = slot.hasItem() ? slot.remove(slot.getItem().getCount()) : ItemStack.EMPTY;
            slot.set(this.carried);
            this.carried = held;
        }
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

    /** The menu closes: a stack left on the pointer goes back to the player's inventory. */
    public void removed(Player player) {
        if (!this.carried.isEmpty()) {
            player.getInventory().placeItemBackInInventory(this.carried, net.minecraft.util.Prediction.SERVER_ONLY);
            this.carried = ItemStack.EMPTY;
        }
    }
}
