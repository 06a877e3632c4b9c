// Stand-in for Minecraft's Inventory: a player's 36 slots (hotbar 0-8, then the main rows).
package net.minecraft.world.entity.player;

import net.minecraft.util.Prediction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements net.minecraft.world.Container {
    public static final int INVENTORY_SIZE = 36;

    public final Player player;
    private final ItemStack[] items = new ItemStack[INVENTORY_SIZE];

    public Inventory(Player player) {
        this.player = player;
        java.util.Arrays.fill(this.items, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return INVENTORY_SIZE;
    }

    public ItemStack getItem(int slot) {
        return this.items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        this.items[slot] = stack;
    }

    public ItemStack removeItem(int slot, int amount) {
        ItemStack part = this.items[slot].split(amount);
        if (this.items[slot].isEmpty()) {
            this.items[slot] = ItemStack.EMPTY;
        }
        return part;
    }

    public boolean isEmpty() {
        return java.util.Arrays.stream(this.items).allMatch(ItemStack::isEmpty);
    }

    public int countItem(Item item) {
        return java.util.Arrays.stream(this.items).filter(stack -> stack.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    /**
     * Puts the stack onto matching stacks first, then into free slots; what fits is taken off {@code stack}.
     *
     * @return whether all of it fitted
     */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
                ItemStack held = this.items[i];
                if (pass == 0 && !held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
                    int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                    held.grow(Math.max(0, moved));
                    stack.shrink(Math.max(0, moved));
                } else if (pass == 1 && held.isEmpty()) {
                    this.items[i] = stack.split(stack.getMaxStackSize());
                }
            }
        }
        return stack.isEmpty();
    }

    /** Adds the stack; what does not fit is dropped at the player's feet. */
    public void placeItemBackInInventory(ItemStack stack, Prediction prediction) {
        if (!this.add(stack)) {
            this.player.drop(stack, false, false);
        }
    }
}
