package dev.miderel.femboymod.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.DispenserMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The menu of a furniture storage: the game's dispenser menu (its nine slots in a 3x3 grid, then the player's
 * inventory: 27 main slots, then the hotbar), so the game's dispenser screen shows it, under the storage's own type.
 * Slots only take what the storage accepts, shift-clicks included.
 */
public class FurnitureStorageMenu extends DispenserMenu {

    private static final int SIZE = 9;

    private final MenuType<FurnitureStorageMenu> type;

    public FurnitureStorageMenu(MenuType<FurnitureStorageMenu> type, int containerId, Inventory inventory, Container container) {
        super(containerId, inventory, container);
        this.type = type;
    }

    @Override
    public MenuType<?> getType() {
        return type;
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
}
