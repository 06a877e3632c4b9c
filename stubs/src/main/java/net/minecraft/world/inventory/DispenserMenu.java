// Stand-in for Minecraft's DispenserMenu: a container's nine slots in a 3x3 grid above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class DispenserMenu extends AbstractContainerMenu {
    private final Container container;

    public DispenserMenu(int containerId, Inventory inventory, Container container) {
        super(MenuType.GENERIC_3x3, containerId);
        this.container = container;
        container.startOpen(inventory.player);
        for (int i = 0; i < 9; i++) {
            this.addSlot(new Slot(container, i, 62 + i % 3 * 18, 17 + i / 3 * 18));
        }
        this.addStandardInventorySlots(inventory, 8, 84);
    }

    /** Grid to inventory or inventory to grid. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack stack = this.slots.get(index).getItem();
        if (index < 9) {
            this.moveItemStackTo(stack, 9, this.slots.size(), true);
        } else {
            this.moveItemStackTo(stack, 0, 9, false);
        }
        // Always EMPTY, unlike the game's copy of the moved stack.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // Always true; the game asks the container, which checks the player's distance.
        return true;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        this.container.stopOpen(player);
    }
}
