// Stand-in for Minecraft's ValueInput: where a block entity reads what it saved.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Optional;

public interface ValueInput {
    Optional<int[]> getIntArray(String key);

    /** The values of the list under {@code key} that the codec reads; none when there is no list. */
    <T> TypedInputList<T> listOrEmpty(String key, Codec<T> codec);

    interface TypedInputList<T> extends Iterable<T> {
    }
}
