// Stand-in for Minecraft's Holder: a handle to a registered value.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    /** Whether the value is in the tag of its registry. */
    default boolean is(net.minecraft.tags.TagKey<T> tag) {
        return net.minecraft.core.registries.BuiltInRegistries.get(tag.registry()).getTagOrEmpty(tag).stream()
                .anyMatch(entry -> entry.value() == this.value());
    }

    /** Whether the value is registered under this key. */
    @SuppressWarnings("unchecked")
    default boolean is(net.minecraft.resources.ResourceKey<T> key) {
        Registry<T> registry = (Registry<T>) net.minecraft.core.registries.BuiltInRegistries.REGISTRY.getValue(key.registry());
        return registry != null && key.location().equals(registry.getKey(this.value()));
    }

    /** A value registered under a key. */
    record Reference<T>(net.minecraft.resources.ResourceKey<T> key, T value) implements Holder<T> {
    }

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }
}
