// Stand-in for Minecraft's RegistryAccess: the registries a world sees, here the built-in ones.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    public static final RegistryAccess BUILT_IN = new RegistryAccess();

    /** Data-pack registries (the game's, and the loaders' APIs register more), read from {@code data/<ns>/[<registry ns>/]<registry path>/}. */
    private static final java.util.Map<ResourceKey<?>, com.mojang.serialization.Codec<?>> DATA = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Map<ResourceKey<?>, Registry<?>> loaded = new java.util.concurrent.ConcurrentHashMap<>();

    static {
        // The game's own data-pack registries.
        addDataRegistry(net.minecraft.core.registries.Registries.PLACED_FEATURE, net.minecraft.world.level.levelgen.placement.PlacedFeature.DIRECT_CODEC);
    }

    public static <T> void addDataRegistry(ResourceKey<? extends Registry<T>> key, com.mojang.serialization.Codec<T> codec) {
        DATA.put(key, codec);
    }

    public <T> net.minecraft.resources.RegistryOps<T> createSerializationContext(com.mojang.serialization.DynamicOps<T> ops) {
        return new net.minecraft.resources.RegistryOps<>(ops);
    }

    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<T>> key) {
        return this.lookup(key).orElseGet(() -> BuiltInRegistries.get(key));
    }

    /** A data-pack registry, read on first use; empty for a key no loader registered. */
    public <T> java.util.Optional<Registry<T>> lookup(ResourceKey<? extends Registry<T>> key) {
        if (!DATA.containsKey(key)) {
            return java.util.Optional.empty();
        }
        return java.util.Optional.of((Registry<T>) this.loaded.computeIfAbsent(key, k -> load(key, (com.mojang.serialization.Codec<T>) DATA.get(key))));
    }

    private static <T> Registry<T> load(ResourceKey<? extends Registry<T>> key, com.mojang.serialization.Codec<T> codec) {
        Registry<T> registry = new Registry<>(key);
        // The game's own registries sit right under the namespace, a mod's under its own folder.
        String folder = key.location().getNamespace().equals("minecraft") ? key.location().getPath()
                : key.location().getNamespace() + "/" + key.location().getPath();
        try {
            for (java.net.URL url : java.util.Collections.list(RegistryAccess.class.getClassLoader().getResources("data"))) {
                // Only directories on the class path are read and data inside jars is skipped,
                // while the game loads data-pack registries from every enabled pack.
                if (!url.getProtocol().equals("file")) {
                    continue;
                }
                java.nio.file.Path data = java.nio.file.Path.of(url.toURI());
                try (var namespaces = java.nio.file.Files.list(data)) {
                    for (java.nio.file.Path namespace : namespaces.toList()) {
                        java.nio.file.Path dir = namespace.resolve(folder);
                        if (!java.nio.file.Files.isDirectory(dir)) {
                            continue;
                        }
                        try (var files = java.nio.file.Files.walk(dir)) {
                            for (java.nio.file.Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                                String name = dir.relativize(file).toString().replace('\\', '/');
                                net.minecraft.resources.Identifier id = net.minecraft.resources.Identifier.fromNamespaceAndPath(
                                        namespace.getFileName().toString(), name.substring(0, name.length() - 5));
                                try (var reader = java.nio.file.Files.newBufferedReader(file)) {
                                    T value = codec.parse(com.mojang.serialization.JsonOps.INSTANCE, com.google.gson.JsonParser.parseReader(reader))
                                            .result().orElseThrow(() -> new IllegalStateException("Bad " + key.location() + " entry " + id));
                                    // The same file under two class path roots throws a
                                    // duplicate-id error here, where in the game the higher data
                                    // pack's file replaces the lower one.
                                    Registry.register(registry, id, value);
                                }
                            }
                        }
                    }
                }
            }
        } catch (java.io.IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Can't read the " + key.location() + " registry", e);
        }
        return registry;
    }
}
