// Stand-in for Minecraft's TagValueOutput: a ValueOutput that writes into a CompoundTag.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;

public final class TagValueOutput implements ValueOutput {
    private final CompoundTag tag = new CompoundTag();

    public static TagValueOutput createWithoutContext() {
        return new TagValueOutput();
    }

    @Override
    public void putIntArray(String key, int[] value) {
        this.tag.put(key, new IntArrayTag(value.clone()));
    }

    public CompoundTag buildResult() {
        return this.tag;
    }
}
