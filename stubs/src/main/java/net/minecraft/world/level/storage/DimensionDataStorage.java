// Stand-in for Minecraft's DimensionDataStorage: a level's saved data, one per type, kept in memory.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Map<Identifier, SavedData> data = new HashMap<>();

    /** The level's data of this type, made fresh the first time. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) this.data.computeIfAbsent(type.id(), id -> type.constructor().get());
    }
}
