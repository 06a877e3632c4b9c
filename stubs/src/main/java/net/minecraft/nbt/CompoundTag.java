// Stand-in for Minecraft's CompoundTag: named values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putLong(String key, long value) {
        this.values.put(key, value);
    }

    public long getLongOr(String key, long defaultValue) {
        return this.values.get(key) instanceof Long value ? value : defaultValue;
    }
}
