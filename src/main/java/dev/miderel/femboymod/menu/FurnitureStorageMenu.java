package dev.miderel.femboymod.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The menu of a furniture storage: its nine slots in a 3x3 grid, then the player's inventory (27 main slots, then the
 * hotbar). Slots only take what the storage accepts, shift-clicks included.
 */
public class FurnitureStorageMenu extends AbstractContainerMenu {

    private static final int SIZE = 9;

    private final Container container;

    public FurnitureStorageMenu(MenuType<FurnitureStorageMenu> type, int containerId, Inventory inventory, Container container) {
        super(type, containerId);
        this.container = container;
        container.startOpen(inventory.player);
        for (int i = 0; i < SIZE; i++) {
            addSlot(new Slot(container, i, 62 + i % 3 * 18, 17 + i / 3 * 18));
        }
        addStandardInventorySlots(inventory, 8, 84);
    }

    /** Storage to inventory, or inventory to storage; what the storage refuses stays where it is. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack moved = stack.copy();
        if (index < SIZE ? !moveItemStackTo(stack, SIZE, slots.size(), true) : !moveItemStackTo(stack, 0, SIZE, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return moved;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        container.stopOpen(player);
    }
}
