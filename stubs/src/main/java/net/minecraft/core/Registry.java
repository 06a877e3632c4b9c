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
    private final Map<net.minecraft.tags.TagKey<T>, java.util.List<Holder<T>>> tags = new java.util.concurrent.ConcurrentHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * There is no freezing here, so new ids are accepted at any time, while the game's registries
     * refuse registration once frozen after bootstrap.
     */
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

    public Identifier getKey(T value) {
        return this.byValue.get(value);
    }

    /**
     * Unknown ids give null here, even where the game's registry has a default, such as air for
     * items and blocks.
     */
    public T getValue(Identifier id) {
        return this.byId.get(id);
    }

    public Optional<T> getOptional(ResourceKey<T> key) {
        return this.getOptional(key.location());
    }

    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(this.byId.get(id));
    }

    /** The entry registered under the key, if any. */
    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
        return this.getOptional(key).map(value -> new Holder.Reference<>(key, value));
    }

    public Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        return this.get(key).orElseThrow(() -> new IllegalStateException("Missing " + key.location() + " in " + this.key.location()));
    }

    public boolean containsKey(Identifier id) {
        return this.byId.containsKey(id);
    }

    public Set<Identifier> keySet() {
        return this.byId.keySet();
    }

    /** Every entry, with its key, in registration order. */
    public java.util.stream.Stream<Holder.Reference<T>> listElements() {
        return this.byId.entrySet().stream()
                .map(e -> new Holder.Reference<>(ResourceKey.create(this.key, e.getKey()), e.getValue()));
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

    /** The tag's entries, read from {@code data/<ns>/tags/<registry path>/<path>.json} on the class path. */
    public java.util.List<Holder<T>> getTagOrEmpty(net.minecraft.tags.TagKey<T> tag) {
        // This reads once from the first matching class path file, while the game merges a tag's
        // files across data packs and drops a tag with missing required ids, where unknown ids are
        // just skipped here.
        return this.tags.computeIfAbsent(tag, t -> this.readTag(t.location()).stream().map(Holder::direct).toList());
    }

    private java.util.Set<T> readTag(Identifier id) {
        java.util.Set<T> values = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        String path = "data/" + id.getNamespace() + "/tags/" + this.key.location().getPath() + "/" + id.getPath() + ".json";
        java.io.InputStream in = Registry.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            return values;
        }
        try (var reader = new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)) {
            for (var entry : com.google.gson.JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString();
                if (name.startsWith("#")) {
                    values.addAll(this.readTag(Identifier.parse(name.substring(1))));
                } else if (this.byId.containsKey(Identifier.parse(name))) {
                    values.add(this.byId.get(Identifier.parse(name)));
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return values;
    }
}
