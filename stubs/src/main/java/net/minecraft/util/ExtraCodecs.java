// Stand-in for Minecraft's ExtraCodecs: only the id mapper the mod fills (and the stand-in client reads).
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

public final class ExtraCodecs {
    /** Ids to values, filled while the game starts. */
    public static final class LateBoundIdMapper<I, V> {
        private final Map<I, V> byId = new HashMap<>();

        public LateBoundIdMapper<I, V> put(I id, V value) {
            if (this.byId.putIfAbsent(id, value) != null) {
                throw new IllegalArgumentException("Duplicate id " + id);
            }
            return this;
        }

        public V getValue(I id) {
            return this.byId.get(id);
        }
    }
}
