// Stand-in for Minecraft's ValueOutput: where a block entity writes what it saves.
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putIntArray(String key, int[] value);
}
