// Stand-in for Minecraft's Registry: ids mapped to values, both ways.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new java.util.IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.byId.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate id " + id + " in " + registry.key.location());
        }
        registry.byValue.put(value, id);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        return register(registry, key.location(), value);
    }

    public ResourceKey<? extends Registry<T>> key() {
        return this.key;
    }

    public Identifier getKey(T value) {
        return this.byValue.get(value);
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(this.byValue.get(value)).map(id -> ResourceKey.create(this.key, id));
    }

    public T getValue(Identifier id) {
        return this.byId.get(id);
    }

    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(this.byId.get(id));
    }

    public boolean containsKey(Identifier id) {
        return this.byId.containsKey(id);
    }

    public Set<Identifier> keySet() {
        return this.byId.keySet();
    }

    public Iterable<T> values() {
        return this.byId.values();
    }

    public Codec<T> byNameCodec() {
        return Identifier.CODEC.comapFlatMap(id -> {
            T value = this.byId.get(id);
            return value != null ? DataResult.success(value) : DataResult.error(() -> "Unknown id " + id);
        }, this::getKey);
    }
}
