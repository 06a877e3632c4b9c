// Stand-in for Minecraft's ChestMenu: a chest's rows of slots above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final int size;

    public ChestMenu(MenuType<?> type, int containerId, Inventory inventory, Container container, int rows) {
        super(type, containerId);
        this.size = rows * 9;
        for (int i = 0; i < this.size; i++) {
            this.addSlot(new Slot(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        }
        this.addStandardInventorySlots(inventory, 8, 32 + rows * 18);
    }

    /** Chest to inventory or inventory to chest. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack stack = this.slots.get(index).getItem();
        if (index < this.size) {
            this.moveItemStackTo(stack, this.size, this.slots.size(), true);
        } else {
            this.moveItemStackTo(stack, 0, this.size, false);
        }
        // Always EMPTY, so clicked moves once; the game returns the slot's stack as it was before
        // moving, or EMPTY.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
