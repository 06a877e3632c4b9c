// Stand-in for Minecraft's SimpleContainer: a container of its own fixed number of slots.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) {
        this.items = NonNullList.withSize(size, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return this.items.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return this.items.get(slot);
    }

    /**
     * Neither setItem nor removeItem calls setChanged here, and setItem does not cap the count.
     */
    @Override
    public void setItem(int slot, ItemStack stack) {
        this.items.set(slot, stack);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        return this.items.get(slot).split(amount);
    }
}
