// Stand-in for Minecraft's ContainerHelper: saves a container's stacks, each with its slot, and loads them back.
package net.minecraft.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
    private record Slotted(int slot, ItemStack stack) {
    }

    private static final Codec<Slotted> SLOTTED = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("Slot").forGetter(Slotted::slot),
            ItemStack.MAP_CODEC.forGetter(Slotted::stack)).apply(i, Slotted::new));

    private ContainerHelper() {
    }

    /** Writes the non-empty stacks to the list {@code Items}. */
    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        ValueOutput.TypedOutputList<Slotted> list = output.list("Items", SLOTTED);
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isEmpty()) {
                list.add(new Slotted(i, items.get(i)));
            }
        }
    }

    /** Puts each saved stack back in its slot; slots outside the list are skipped. */
    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        for (Slotted saved : input.listOrEmpty("Items", SLOTTED)) {
            if (saved.slot() >= 0 && saved.slot() < items.size()) {
                items.set(saved.slot(), saved.stack());
            }
        }
    }
}
