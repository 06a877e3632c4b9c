// Stand-in for Minecraft's Container: numbered slots of item stacks.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    ItemStack removeItem(int slot, int amount);

    default boolean canPlaceItem(int slot, ItemStack stack) {
        return true;
    }

    /**
     * The game's Container leaves setChanged abstract; this empty default lets implementors skip
     * it.
     */
    default void setChanged() {
    }

    default boolean isEmpty() {
        for (int slot = 0; slot < this.getContainerSize(); slot++) {
            if (!this.getItem(slot).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    default int countItem(net.minecraft.world.item.Item item) {
        int count = 0;
        for (int slot = 0; slot < this.getContainerSize(); slot++) {
            if (this.getItem(slot).is(item)) {
                count += this.getItem(slot).getCount();
            }
        }
        return count;
    }

    default void startOpen(net.minecraft.world.entity.ContainerUser user) {
    }

    default void stopOpen(net.minecraft.world.entity.ContainerUser user) {
    }
}
