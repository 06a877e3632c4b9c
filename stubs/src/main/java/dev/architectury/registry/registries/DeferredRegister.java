// Stand-in for Architectury's DeferredRegister: collects a mod's entries and registers them when asked.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class DeferredRegister<T> {
    private final String modId;
    private final ResourceKey<Registry<T>> key;
    private final List<RegistrySupplier<? extends T>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, ResourceKey<Registry<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> factory) {
        RegistrySupplier<R> entry = new RegistrySupplier<>(Identifier.fromNamespaceAndPath(this.modId, name), factory);
        this.entries.add(entry);
        if (this.registered) {
            Registry.register(BuiltInRegistries.get(this.key), entry.getId(), entry.create());
        }
        return entry;
    }

    /** Registers every entry so far, in order; later entries register at once. */
    public void register() {
        // A second call returns quietly here; Architectury throws IllegalStateException instead.
        if (this.registered) {
            return;
        }
        this.registered = true;
        Registry<T> registry = BuiltInRegistries.get(this.key);
        for (RegistrySupplier<? extends T> entry : this.entries) {
            Registry.register(registry, entry.getId(), entry.create());
        }
    }
}
