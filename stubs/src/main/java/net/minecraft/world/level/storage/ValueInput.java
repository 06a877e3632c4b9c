// Stand-in for Minecraft's ValueInput: where a block entity reads what it saved.
package net.minecraft.world.level.storage;

import java.util.Optional;

public interface ValueInput {
    Optional<int[]> getIntArray(String key);
}
