// Stand-in for Minecraft's TagValueInput: a ValueInput that reads a CompoundTag.
package net.minecraft.world.level.storage;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;

public final class TagValueInput implements ValueInput {
    private final CompoundTag tag;

    private TagValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public static ValueInput create(CompoundTag tag) {
        return new TagValueInput(tag);
    }

    @Override
    public Optional<int[]> getIntArray(String key) {
        return this.tag.get(key) instanceof IntArrayTag array ? Optional.of(array.value().clone()) : Optional.empty();
    }
}
