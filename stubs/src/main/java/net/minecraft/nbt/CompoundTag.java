// Stand-in for Minecraft's CompoundTag: named values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Tag> values = new LinkedHashMap<>();

    public void put(String key, Tag value) {
        // This put returns nothing, where the game's CompoundTag returns the tag it replaced.
        this.values.put(key, value);
    }

    public Tag get(String key) {
        return this.values.get(key);
    }

    public Set<String> keySet() {
        return this.values.keySet();
    }

    public void putLong(String key, long value) {
        this.values.put(key, new NumericTag(value));
    }

    public long getLongOr(String key, long defaultValue) {
        return this.values.get(key) instanceof NumericTag number ? number.value().longValue() : defaultValue;
    }
}
