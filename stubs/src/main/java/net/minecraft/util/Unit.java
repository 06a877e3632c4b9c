// Stand-in for Minecraft's Unit: the one value of a marker (saved as an empty compound, sent as nothing).
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Map;

public enum Unit {
    INSTANCE;

    public static final Codec<Unit> CODEC = Codec.of(new Codec.Encoder<>() {
        public <T> DataResult<T> encode(DynamicOps<T> ops, Unit value) {
            return DataResult.success(ops.createMap(Map.of()));
        }
    }, new Codec.Decoder<>() {
        public <T> DataResult<Unit> decode(DynamicOps<T> ops, T input) {
            return DataResult.success(INSTANCE);
        }
    });
}
