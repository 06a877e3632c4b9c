// Stand-in for NeoForge's DataPackRegistryEvent: mods make their data-pack registries on the mod bus while loading.
package net.neoforged.neoforge.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public abstract class DataPackRegistryEvent extends Event {
    /** Posted once on each mod bus after the mods are constructed. */
    public static final class NewRegistry extends DataPackRegistryEvent {
        /** A registry read from data packs and synced to clients with {@code networkCodec}. */
        public <T> void dataPackRegistry(ResourceKey<Registry<T>> key, Codec<T> codec, Codec<T> networkCodec) {
            RegistryAccess.addDataRegistry(key, codec);
        }
    }
}
