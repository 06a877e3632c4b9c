// Stand-in for Curios' ICuriosItemHandler: an entity's curio slots, here one plain list of them.
package top.theillusivec4.curios.api.type.capability;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class ICuriosItemHandler {
    private final ItemStack[] stacks = new ItemStack[8];

    public ICuriosItemHandler() {
        Arrays.fill(this.stacks, ItemStack.EMPTY);
    }

    /** Every equipped curio slot, as a NeoForge item handler. */
    public ICuriosItemHandler getEquippedCurios() {
        return this;
    }

    public int getSlots() {
        return this.stacks.length;
    }

    public ItemStack getStackInSlot(int slot) {
        return this.stacks[slot];
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        this.stacks[slot] = stack;
    }
}
