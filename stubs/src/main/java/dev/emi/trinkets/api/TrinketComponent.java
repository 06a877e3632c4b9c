// Stand-in for the Trinkets mod's TrinketComponent: the stacks in an entity's trinket slots, by group and slot.
package dev.emi.trinkets.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.world.item.ItemStack;

public class TrinketComponent {
    private final Map<String, Map<String, ItemStack>> inventory = new LinkedHashMap<>();

    public Map<String, Map<String, ItemStack>> getInventory() {
        return this.inventory;
    }

    public void forEach(BiConsumer<SlotReference, ItemStack> action) {
        this.inventory.forEach((group, slots) -> slots.forEach((slot, stack) -> action.accept(new SlotReference(group, slot), stack)));
    }
}
