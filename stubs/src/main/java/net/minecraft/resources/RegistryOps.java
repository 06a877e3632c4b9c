// Stand-in for Minecraft's RegistryOps: a data format's ops that also see the world's registries (here they pass on).
package net.minecraft.resources;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.List;
import java.util.Map;

public class RegistryOps<T> implements DynamicOps<T> {
    /**
     * No registry lookup here, unlike Minecraft's RegistryOps, which resolves holders and tags
     * through one; calls just go to these ops.
     */
    private final DynamicOps<T> ops;

    public RegistryOps(DynamicOps<T> ops) {
        this.ops = ops;
    }

    @Override public T createString(String value) { return this.ops.createString(value); }
    @Override public DataResult<String> getStringValue(T input) { return this.ops.getStringValue(input); }
    @Override public T createNumeric(Number value) { return this.ops.createNumeric(value); }
    @Override public DataResult<Number> getNumberValue(T input) { return this.ops.getNumberValue(input); }
    @Override public T createBoolean(boolean value) { return this.ops.createBoolean(value); }
    @Override public DataResult<Boolean> getBooleanValue(T input) { return this.ops.getBooleanValue(input); }
    @Override public T createList(List<T> values) { return this.ops.createList(values); }
    @Override public DataResult<List<T>> getList(T input) { return this.ops.getList(input); }
    @Override public T createMap(Map<String, T> values) { return this.ops.createMap(values); }
    @Override public DataResult<Map<String, T>> getMap(T input) { return this.ops.getMap(input); }
}
