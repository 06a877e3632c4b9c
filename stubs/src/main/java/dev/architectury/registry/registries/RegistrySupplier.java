// Stand-in for Architectury's RegistrySupplier: a value that a DeferredRegister registers later.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class RegistrySupplier<T> implements Supplier<T> {
    private final Identifier id;
    private final Supplier<? extends T> factory;
    private T value;

    RegistrySupplier(Identifier id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    T create() {
        this.value = this.factory.get();
        return this.value;
    }

    public Identifier getId() {
        return this.id;
    }

    @Override
    public T get() {
        if (this.value == null) {
            throw new IllegalStateException(this.id + " is not registered yet");
        }
        return this.value;
    }

    public Holder<T> asHolder() {
        // This direct holder has no registry key, unlike Architectury's, which gives the
        // registry's reference holder.
        return Holder.direct(this.get());
    }
}
