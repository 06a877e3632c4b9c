// Stand-in for Minecraft's TagValueInput: a ValueInput that reads a CompoundTag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;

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

    /** An entry the codec can't read is skipped. */
    @Override
    public <T> TypedInputList<T> listOrEmpty(String key, Codec<T> codec) {
        // Rejected entries are dropped silently here; Minecraft also reports each to its problem
        // reporter.
        var values = this.tag.get(key) instanceof ListTag list
                ? list.stream().flatMap(t -> codec.parse(NbtOps.INSTANCE, t).result().stream()).toList() : java.util.List.<T>of();
        return values::iterator;
    }
}
