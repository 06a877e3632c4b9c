// Stand-in for Minecraft's ValueOutput: where a block entity writes what it saves.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

public interface ValueOutput {
    void putIntArray(String key, int[] value);

    /** A list under {@code key}, each value written through the codec. */
    <T> TypedOutputList<T> list(String key, Codec<T> codec);

    interface TypedOutputList<T> {
        void add(T value);
    }
}
