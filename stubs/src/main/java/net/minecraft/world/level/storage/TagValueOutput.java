// Stand-in for Minecraft's TagValueOutput: a ValueOutput that writes into a CompoundTag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;

public final class TagValueOutput implements ValueOutput {
    private final CompoundTag tag = new CompoundTag();

    public static TagValueOutput createWithoutContext() {
        return new TagValueOutput();
    }

    @Override
    public void putIntArray(String key, int[] value) {
        this.tag.put(key, new IntArrayTag(value.clone()));
    }

    /** A value the codec can't write is left out of the list. */
    @Override
    public <T> TypedOutputList<T> list(String key, Codec<T> codec) {
        ListTag list = new ListTag();
        this.tag.put(key, list);
        return value -> codec.encodeStart(NbtOps.INSTANCE, value).result().ifPresent(list::add);
    }

    public CompoundTag buildResult() {
        return this.tag;
    }
}
